/*
 * Renders news items as rows showing title, time and picture, and reuses recycled row views
 * through a ViewHolder kept in each view's tag. When the last row is drawn for a list size not yet
 * reported, it calls ScrollToLastCallBack once so the caller can fetch the next page.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyratro.library.utils.GlideImageUtils;
import com.study.medical.R;
import com.study.medical.base.BaseListAdapter;
import com.study.medical.ui.entity.MessageData;

/**
 * 资讯列表（行布局同首页资讯 item_home_message）；显示到最后一行时回调，用于加载下一页
 */
public class MessageAdapter extends BaseListAdapter<MessageData.ListBean> {
    /**
     * Optional; when it is null, reaching the last row does nothing.
     */
    private ScrollToLastCallBack mCallBack;
    /**
     * 已回调过的条数，同一页的最后一行只回调一次
     */
    private int mNotifiedCount = 0;

    public MessageAdapter(ListView listView, Context context, ScrollToLastCallBack callBack) {
        super(context);
        mCallBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored in the tag. Otherwise the tag is cast back, which requires every
        // recycled view to come from this method.
        if (convertView == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_home_message, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageData.ListBean item = getItem(position);
        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.tvTime.setText(item.getTime());
        GlideImageUtils.loadImage(item.getPic(), viewHolder.ivPic);
        // Fires only on the last position, and only when the count has changed since the last
        // report. With 10 items, drawing row 9 sets the mark to 10 and reports 9; redrawing row 9
        // stays silent until a new page grows the count to 20. A reload that again gives exactly
        // 10 items also stays silent.
        if (position == getCount() - 1 && mNotifiedCount != getCount() && mCallBack != null) {
            mNotifiedCount = getCount();
            mCallBack.onScrollToLast(position);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public interface ScrollToLastCallBack {
        void onScrollToLast(Integer pos);
    }
}
