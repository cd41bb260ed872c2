/*
 * Chapter and lesson list whose rows show each ExamData name through NameListAdapter.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.ExamData;

/**
 * 考点章节、课时列表
 */
public class ExamAdapter extends NameListAdapter<ExamData> {

    public ExamAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(ExamData item) {
        return item.getName();
    }
}
