/*
 * Holds an owned lesson's id, title, media and category, its text, several study values as
 * strings, and a list of handouts, each of which is one string.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * An owned lesson's detail (user/lessondetail); passed whole to MyLessonDetailFragment and
 * its handoutlist to PlayerActivity, so both travel as Serializable.
 */
public class MyLessonDetailData extends BaseData {

    public String id;
    public String title;
    public String pic;
    public String video;
    public String category_id;
    public String content;
    /**
     * examday, listen, examcount and effect are all strings, so parse them before doing
     * arithmetic.
     */
    public String examday;
    public String listen;
    public String examcount;
    public String effect;
    public List<HandoutlistBean> handoutlist;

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

    public String getContent() {
        return content;
    }

    public String getExamday() {
        return examday;
    }

    public String getListen() {
        return listen;
    }

    public String getExamcount() {
        return examcount;
    }

    public String getEffect() {
        return effect;
    }

    public List<HandoutlistBean> getHandoutlist() {
        return handoutlist;
    }

    /**
     * Must stay Serializable, along with any field added to it, or writing the handout list into a
     * serialized argument fails at runtime with NotSerializableException.
     */
    public static class HandoutlistBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String handout;

        public String getHandout() {
            return handout;
        }
    }
}
