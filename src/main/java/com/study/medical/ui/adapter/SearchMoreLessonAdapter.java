/*
 * Reuses SearchLessonAdapter unchanged, so rows show the title with the lecturer as the note.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

/**
 * 搜索更多课程列表，行样式同 SearchLessonAdapter
 */
public class SearchMoreLessonAdapter extends SearchLessonAdapter {

    public SearchMoreLessonAdapter(Context context) {
        super(context);
    }
}
