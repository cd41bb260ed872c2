/*
 * Adapts a list of chapters for an expandable list. Each LessonChapterData is a group labelled by
 * its name, and its lesson list gives the child rows, each labelled by the lesson title.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.LessonChapterData;

import java.util.List;

/**
 * 课程章节列表：章节为组，课时为子项
 */
public class LessonChapterAdapter extends ExpandableNameAdapter<LessonChapterData, LessonChapterData.LessonBean> {

    public LessonChapterAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<LessonChapterData.LessonBean> getChildren(LessonChapterData group) {
        // The chapter's list is handed over unchanged, so a chapter with no lessons gives a null
        // child list.
        return group.getLesson();
    }

    @Override
    protected String getGroupName(LessonChapterData group) {
        return group.getName();
    }

    @Override
    protected String getChildName(LessonChapterData.LessonBean child) {
        return child.getTitle();
    }
}
