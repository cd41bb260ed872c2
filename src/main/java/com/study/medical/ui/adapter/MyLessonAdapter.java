/*
 * Adds no behaviour of its own; grouping and row binding all come from CourseDetailAdapter.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

/**
 * 我的课程：已购分类为组，其下课程为子项，行样式同 CourseDetailAdapter
 */
public class MyLessonAdapter extends CourseDetailAdapter {

    public MyLessonAdapter(Context context) {
        super(context);
    }
}
