/*
 * Shows lesson search hits as NameListAdapter rows with the title as the main text and the
 * lecturer as the right-hand note, which is hidden when the lecturer is null or empty.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.LessonData;

/**
 * 搜索结果中的课程：标题，右侧讲师
 */
public class SearchLessonAdapter extends NameListAdapter<LessonData> {

    public SearchLessonAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(LessonData item) {
        return item.getTitle();
    }

    @Override
    protected String getInfo(LessonData item) {
        return item.getLecturer();
    }
}
