/*
 * Exam point list that reuses ExamAdapter unchanged.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

/**
 * 考点列表，行样式同 ExamAdapter
 */
public class ExamPointAdapter extends ExamAdapter {

    public ExamPointAdapter(Context context) {
        super(context);
    }
}
