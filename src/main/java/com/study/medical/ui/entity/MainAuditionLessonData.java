/*
 * Gives a category's trial overview: an exam count and the exam and lesson dates as text, a list
 * of lessons with lecturer and media references, and a list of exams that carry only a title.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * The trial overview of a category (main/audition); lesson and exam are read at index 0.
 */
public class MainAuditionLessonData extends BaseData {

    public String examcount;
    public String examdate;
    public String lessondate;
    /**
     * Reading the first element of an empty list throws IndexOutOfBoundsException, and a null list
     * throws NullPointerException, so check it before that read. The same holds for exam.
     */
    public List<LessonBean> lesson;
    public List<ExamBean> exam;

    public String getExamcount() {
        return examcount;
    }

    public String getExamdate() {
        return examdate;
    }

    public String getLessondate() {
        return lessondate;
    }

    public List<LessonBean> getLesson() {
        return lesson;
    }

    public List<ExamBean> getExam() {
        return exam;
    }

    /**
     * One lesson; unlike LessonChapterData's lessons it has a lecturer but no category code.
     */
    public static class LessonBean {
        public String id;
        public String title;
        public String lecturer;
        public String pic;
        public String video;
        public String category_id;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLecturer() {
            return lecturer;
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

    /**
     * Only the title is kept for each exam entry.
     */
    public static class ExamBean {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
