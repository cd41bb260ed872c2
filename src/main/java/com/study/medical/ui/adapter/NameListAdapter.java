package com.study.medical.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.medical.R;
import com.study.medical.base.BaseListAdapter;

/**
 * Rows of one name with an optional note on the right (layout item_name), shared by the list
 * adapters that show one entry per row.
 */
abstract class NameListAdapter<T> extends BaseListAdapter<T> {

    NameListAdapter(Context context) {
        super(context);
    }

    /**
     * Text of the main column, asked for on every bind of the row.
     */
    protected abstract String getName(T item);

    /**
     * Note on the right of the row; null hides it.
     */
    protected String getInfo(T item) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_name, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        T item = getItem(position);
        viewHolder.tvName.setText(getName(item));
        String info = getInfo(item);
        // Rows are recycled, so visibility is set on every bind. Otherwise a row without a note
        // would keep the previous row's note. TextUtils.isEmpty hides both null and empty text.
        viewHolder.tvInfo.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        viewHolder.tvInfo.setText(info);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvInfo;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvInfo = (TextView) view.findViewById(R.id.tv_info);
        }
    }
}
