/*
 * First-level category list built on NameListAdapter rows: the row at selectedPos gets a white
 * background with blue text, and every other row gets grey with dark text.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.study.medical.ui.entity.CourseData;

/**
 * 左侧一级分类列表，选中的行高亮
 */
public class CoureseAdapter extends NameListAdapter<CourseData> {
    private int selectedPos = 0;

    public CoureseAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the index; the list must be refreshed, for example with notifyDataSetChanged,
     * before the highlight moves.
     */
    public void setItem(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    protected String getName(CourseData item) {
        return item.getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row comes from NameListAdapter, and the cast of its tag below relies on that tag
        // being a ViewHolder.
        View view = super.getView(position, convertView, parent);
        boolean selected = position == selectedPos;
        view.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF5F5F5);
        ((ViewHolder) view.getTag()).tvName.setTextColor(selected ? 0xFF2196F3 : 0xFF333333);
        return view;
    }
}
