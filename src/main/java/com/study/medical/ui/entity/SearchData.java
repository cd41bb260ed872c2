/*
 * Splits search hits into a lesson list and an exam list using the LessonData and ExamData types;
 * either list stays null when absent.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * Search hits (api/search).
 */
public class SearchData extends BaseData {

    public List<LessonData> lesson;
    public List<ExamData> exam;

    public List<LessonData> getLesson() {
        return lesson;
    }

    public List<ExamData> getExam() {
        return exam;
    }
}
