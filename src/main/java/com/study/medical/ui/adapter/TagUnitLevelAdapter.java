package com.study.medical.ui.adapter;

import android.content.Context;

/**
 * 课程套餐标签: the name LessonDetailFragment uses for TagUnitSetMealAdapter.
 */
public class TagUnitLevelAdapter extends TagUnitSetMealAdapter {

    /**
     * Only a second name; all behaviour is TagUnitSetMealAdapter's.
     */
    public TagUnitLevelAdapter(Context context) {
        super(context);
    }
}
