/*
 * Holds one chapter's name and its list of lessons. LessonChapterAdapter uses the name as the
 * group label and each lesson's title as a child row.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * A chapter with its lessons (lesson/lesson_list, user/lessonlist).
 */
public class LessonChapterData extends BaseData {

    public String name;
    /**
     * Stays null when the response has no lessons, and that value is passed straight to the
     * adapter as the child list.
     */
    public List<LessonBean> lesson;

    public String getName() {
        return name;
    }

    public List<LessonBean> getLesson() {
        return lesson;
    }

    /**
     * One lesson with its id, title, image and video reference, plus both the id and the code of
     * its category.
     */
    public static class LessonBean {
        public String id;
        public String title;
        public String pic;
        public String video;
        public String category_id;
        public String category_code;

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

        public String getCategory_code() {
            return category_code;
        }
    }
}
