/*
 * Data holder extending BaseData for a chapter listing. LessonChapterFragment treats purchased ==
 * 1 as bought and any other value as not bought, and loads the list into its expandable chapter
 * view.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

public class LessonChapterListData extends BaseData {

    public int purchased;
    public List<LessonChapterData> list;

    public List<LessonChapterData> getList() {
        return list;
    }

    public void setList(List<LessonChapterData> list) {
        this.list = list;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

}
