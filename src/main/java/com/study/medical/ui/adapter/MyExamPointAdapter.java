/*
 * Adds nothing to ExamAdapter; rows are built and bound exactly as in the parent.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

/**
 * 我的题库考点列表，行样式同 ExamAdapter
 */
public class MyExamPointAdapter extends ExamAdapter {

    public MyExamPointAdapter(Context context) {
        super(context);
    }
}
