/*
 * A popup window that lists strings and reports the one tapped to a caller-supplied callback. The
 * constructor inflates the layout, wires a ListView to a private adapter, and wraps the caller's
 * callback so the popup dismisses before forwarding the item and its position. Tapping the dimmed
 * empty area or pressing back also dismisses it. Each recycled row holds a ViewHolder whose
 * position is refreshed on every bind, and its click listener reads that position.
 */
package com.cyratro.library.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyratro.library.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseTimePopWindow extends PopupWindow {

    /**
     * Created in the constructor and fed the values list once there.
     */
    ChoosePopAdapter catePopAdapter;

    /**
     * callBack is invoked on every row click, so it must be non-null, or a click throws.
     */
    public ChooseTimePopWindow(Context context, List<String> values, final PopWindowGridItemClickCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.popwindow_choosetime, null);
        ListView listView = (ListView) view.findViewById(R.id.gridview_choose);
        catePopAdapter = new ChoosePopAdapter();
        listView.setAdapter(catePopAdapter);
        this.setAnimationStyle(R.style.popwin__style);
        // Dismisses first, then forwards, so the caller sees the popup already closed when it
        // handles the choice.
        catePopAdapter.setPopWindowGridItemClickCallBack(new ChooseTimePopWindow.PopWindowGridItemClickCallBack() {
            @Override
            public void onItemClick(String item,int position) {
                dismiss();
                callBack.onItemClick(item,position);
            }
        });
        // The empty area is drawn at 40% opacity as a dim overlay, and a tap on it dismisses.
        view.findViewById(R.id.pop_empty_view).setAlpha(0.4f);
        view.findViewById(R.id.pop_empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseTimePopWindow.this.dismiss();
            }
        });
        view.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    ChooseTimePopWindow.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        // A null values list is ignored, leaving the adapter's empty list and therefore zero rows.
        catePopAdapter.setData(values);
        // Fills the screen width and wraps the list height. Not focusable.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(false);
        this.setContentView(view);
        this.update();
    }
    public interface PopWindowGridItemClickCallBack {
        void onItemClick(String item, int position);
    }
    private class ChoosePopAdapter extends BaseAdapter {

        private ChooseTimePopWindow.PopWindowGridItemClickCallBack mPopWindowGridItemClickCallBack;
        /**
         * A null callback is ignored and the earlier one is kept. The constructor always sets a
         * non-null wrapper before any row exists.
         */
        public void setPopWindowGridItemClickCallBack(ChooseTimePopWindow.PopWindowGridItemClickCallBack popWindowGridItemClickCallBack) {
            if(popWindowGridItemClickCallBack != null) {
                this.mPopWindowGridItemClickCallBack = popWindowGridItemClickCallBack;
            }
        }

        private List<String> mList = new ArrayList<String>();

        /**
         * The list is stored as given, not copied. Later changes to the caller's list show after
         * the next notifyDataSetChanged.
         */
        public void setData(List<String> list) {
            if(list != null) {
                this.mList = list;
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row and attaches its click listener only when no view is recycled. Reused
         * views keep their listener and only rebind text and position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.choose_adapter_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                setListener(holder);
            } else{
                holder = (ViewHolder) convertView.getTag();
            }
            String item = getItem(position);
            holder.bindView(item, position);
            return convertView;
        }
        /**
         * The listener reads tempHolder.position at click time, not at setup. Example: a row view
         * first bound to position 0 and recycled for position 5 reports getItem(5) and 5 when
         * tapped.
         */
        private void setListener(ViewHolder holder) {
            final ViewHolder tempHolder = holder;
            holder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String item = getItem(tempHolder.position);
                    if(item != null) {
                        mPopWindowGridItemClickCallBack.onItemClick(item,tempHolder.position);
                    }
                }
            });
        }
    }
    /**
     * Caches a row's title and clickable container. position is the row currently bound, and
     * bindView rewrites it on each getView.
     */
    class ViewHolder{
        TextView title;
        LinearLayout ll_back;
        int position;

        public ViewHolder(View convertView) {
            this.title = (TextView) convertView.findViewById(R.id.title);
            this.ll_back = (LinearLayout) convertView.findViewById(R.id.ll_back);
        }

        public void bindView(String item, int position) {
            this.position = position;
            this.title.setText(item);
        }
    }
}
