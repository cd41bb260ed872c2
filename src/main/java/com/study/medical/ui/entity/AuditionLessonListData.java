/*
 * Holds one labelled group of trial lessons from the response. Each entry carries the ids and the
 * media references needed to show and play it.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * A group of trial lessons (main/lessonlist); name/title label the group.
 */
public class AuditionLessonListData extends BaseData {

    public String name;
    public String title;
    /**
     * Has no initial value, so it stays null when the response omits the list; check it before
     * iterating.
     */
    public List<ListBean> list;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One trial lesson: id and category_id identify it, pic is its image and video its video
     * reference, all kept as text.
     */
    public static class ListBean {
        public String id;
        public String title;
        public String pic;
        public String video;
        public String category_id;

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
    }
}
