/*
 * Renders each set-meal option as a tag showing its package name, with background and text colours
 * that swap according to the item's selected flag.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.study.medical.R;
import com.study.medical.base.BaseListAdapter;
import com.study.medical.ui.entity.LessonDetailData;

public class TagUnitSetMealAdapter extends BaseListAdapter<LessonDetailData.SetmealBean> {

    public TagUnitSetMealAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view brings its holder from the tag, so view lookups run once per view.
        if (convertView == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.layout_tagunitlevel, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LessonDetailData.SetmealBean bean = getItem(position);
        viewHolder.tv_name.setText(bean.getPackage_name());
        // Both colours are set on every bind as opaque ARGB values, so a recycled tag never keeps
        // the previous item's selected look. Changing the selection means flipping isSelected on
        // the bean and refreshing the adapter.
        viewHolder.ll_back.setBackgroundColor(bean.isSelected() ? 0xFF2196F3 : 0xFFF5F5F5);
        viewHolder.tv_name.setTextColor(bean.isSelected() ? 0xFFFFFFFF : 0xFF333333);
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        LinearLayout ll_back;

        public ViewHolder(View view) {
            tv_name = view.findViewById(R.id.tv_name);
            ll_back = view.findViewById(R.id.ll_back);
        }
    }
}
