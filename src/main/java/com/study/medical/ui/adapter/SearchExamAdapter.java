/*
 * Inherits all row creation and binding from ExamAdapter unchanged.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

/**
 * 搜索结果中的试题，行样式同 ExamAdapter
 */
public class SearchExamAdapter extends ExamAdapter {

    public SearchExamAdapter(Context context) {
        super(context);
    }
}
