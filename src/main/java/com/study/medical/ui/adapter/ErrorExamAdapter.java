/*
 * Wrong-answer category list whose rows show each ErrorExamData name through NameListAdapter.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.ErrorExamData;

/**
 * 错题分类列表
 */
public class ErrorExamAdapter extends NameListAdapter<ErrorExamData> {

    public ErrorExamAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(ErrorExamData item) {
        return item.getName();
    }
}
