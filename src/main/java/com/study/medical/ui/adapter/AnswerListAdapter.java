/*
 * List adapter that shows each AnswerData row by its title through NameListAdapter.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.AnswerData;

/**
 * 我的提问列表
 */
public class AnswerListAdapter extends NameListAdapter<AnswerData> {

    public AnswerListAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(AnswerData item) {
        return item.getTitle();
    }
}
