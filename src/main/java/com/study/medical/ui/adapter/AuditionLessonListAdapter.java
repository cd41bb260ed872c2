/*
 * Expandable list of audition lessons: each AuditionLessonListData is a group, and the entries of
 * its list are the children, shown by their titles.
 */
package com.study.medical.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.study.medical.ui.entity.AuditionLessonListData;

import java.util.List;

/**
 * 试听课程列表：分组为组，试听课时为子项
 */
public class AuditionLessonListAdapter extends ExpandableNameAdapter<AuditionLessonListData, AuditionLessonListData.ListBean> {

    public AuditionLessonListAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<AuditionLessonListData.ListBean> getChildren(AuditionLessonListData group) {
        return group.getList();
    }

    @Override
    protected String getGroupName(AuditionLessonListData group) {
        // Falls back to the title when the name is null or empty.
        return TextUtils.isEmpty(group.getName()) ? group.getTitle() : group.getName();
    }

    @Override
    protected String getChildName(AuditionLessonListData.ListBean child) {
        return child.getTitle();
    }
}
