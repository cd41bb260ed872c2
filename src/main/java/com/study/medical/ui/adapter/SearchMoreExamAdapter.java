/*
 * Inherits all row creation and binding from ExamAdapter, with nothing overridden.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

/**
 * 搜索更多试题列表，行样式同 ExamAdapter
 */
public class SearchMoreExamAdapter extends ExamAdapter {

    public SearchMoreExamAdapter(Context context) {
        super(context);
    }
}
