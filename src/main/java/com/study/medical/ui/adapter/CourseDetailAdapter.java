/*
 * Expandable list in which each second-level SubBean is a group and its sub list of SubBeanX items
 * are the children, both shown by name. Counts and lookups come from ExpandableNameAdapter.
 */
package com.study.medical.ui.adapter;

import android.content.Context;

import com.study.medical.ui.entity.CourseSubData;

import java.util.List;

/**
 * 右侧二级分类为组，其下三级分类为子项
 */
public class CourseDetailAdapter extends ExpandableNameAdapter<CourseSubData.SubBean, CourseSubData.SubBean.SubBeanX> {

    public CourseDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<CourseSubData.SubBean.SubBeanX> getChildren(CourseSubData.SubBean group) {
        return group.getSub();
    }

    @Override
    protected String getGroupName(CourseSubData.SubBean group) {
        return group.getName();
    }

    @Override
    protected String getChildName(CourseSubData.SubBean.SubBeanX child) {
        return child.getName();
    }
}
