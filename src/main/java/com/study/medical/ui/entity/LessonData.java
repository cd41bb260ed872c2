/*
 * One lesson's id, title, picture, video reference, category id and lecturer, all as strings.
 * SearchLessonAdapter shows the title as the row text and the lecturer as the note beside it.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * A lesson (main/lesson, search).
 */
public class LessonData extends BaseData {

    public String id;
    public String title;
    public String pic;
    public String video;
    public String category_id;
    public String lecturer;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getVideo() {
        return video;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getLecturer() {
        return lecturer;
    }
}
