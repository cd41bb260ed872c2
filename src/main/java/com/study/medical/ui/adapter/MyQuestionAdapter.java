/*
 * Shows each owned question bank as a NameListAdapter row with the item's name as text; no note is
 * supplied, so the default null hides the right-hand text.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.MyQuestionData;

/**
 * 我的题库列表
 */
public class MyQuestionAdapter extends NameListAdapter<MyQuestionData> {

    public MyQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(MyQuestionData item) {
        return item.getName();
    }
}
