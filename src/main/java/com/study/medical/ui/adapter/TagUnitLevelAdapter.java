package com.study.medical.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.medical.R;
import com.study.medical.base.BaseListAdapter;
import com.study.medical.ui.entity.LessonDetailData;

/**
 * 课程套餐标签，选中的标签高亮
 */
public class TagUnitLevelAdapter extends BaseListAdapter<LessonDetailData.SetmealBean> {

    public TagUnitLevelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_tag_unit_level, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        LessonDetailData.SetmealBean bean = getItem(position);
        tvName.setText(bean.getPackage_name());
        tvName.setBackgroundColor(bean.isSelected() ? 0xFF2196F3 : 0xFFEEEEEE);
        tvName.setTextColor(bean.isSelected() ? 0xFFFFFFFF : 0xFF333333);
        return convertView;
    }
}
