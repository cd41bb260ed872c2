/*
 * Holds counts of answered and unanswered questions as text, plus a subject with a label and a
 * list of per-question strings.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * The answer card of an exam type (user/examcard); subject.exam has one entry per question.
 */
public class ExamCardData extends BaseData {

    /**
     * already and unfinished are strings, not numbers, so callers must parse them before computing
     * with them.
     */
    public String already;
    public String unfinished;
    public SubjectBean subject;

    public String getAlready() {
        return already;
    }

    public String getUnfinished() {
        return unfinished;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public static class SubjectBean {
        public String text;
        /**
         * Kept as raw strings in order; nothing here interprets an entry.
         */
        public List<String> exam;

        public String getText() {
            return text;
        }

        public List<String> getExam() {
            return exam;
        }
    }
}
