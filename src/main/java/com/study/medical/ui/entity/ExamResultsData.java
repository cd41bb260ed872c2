/*
 * Splits a handed-in exam's result into two parts. examlist holds the score, a text and one entry
 * per question carrying its answer; user_exam holds minute, fit, wrong and rate.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

/**
 * The result of a handed-in exam (user/examresults).
 */
public class ExamResultsData extends BaseData {

    public ExamlistBean examlist;
    public UserExamBean user_exam;

    public ExamlistBean getExamlist() {
        return examlist;
    }

    public UserExamBean getUser_exam() {
        return user_exam;
    }

    public static class ExamlistBean {
        /**
         * score is a string, so parse it before comparing or adding.
         */
        public String score;
        public String text;
        public List<ExamBean> exam;

        public String getScore() {
            return score;
        }

        public String getText() {
            return text;
        }

        public List<ExamBean> getExam() {
            return exam;
        }

        /**
         * Each entry holds only the answer of one question, as text.
         */
        public static class ExamBean {
            public String answer;

            public String getAnswer() {
                return answer;
            }
        }
    }

    /**
     * All four values are strings as received; nothing here checks that they are numeric or
     * consistent with each other.
     */
    public static class UserExamBean {
        public String minute;
        public String fit;
        public String wrong;
        public String rate;

        public String getMinute() {
            return minute;
        }

        public String getFit() {
            return fit;
        }

        public String getWrong() {
            return wrong;
        }

        public String getRate() {
            return rate;
        }
    }
}
