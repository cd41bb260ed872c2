/*
 * Holds one question's id, title and analysis, its category keys, and its list of answer options.
 * Each option also carries a mutable choose flag.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * One question with its options; passed whole to MyReadFragment as a serializable argument.
 */
public class ExamIndexData extends BaseData {

    public String id;
    public String title;
    public String analysis;
    public String category_id;
    public String category_code;
    public List<OptionBean> option;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_code() {
        return category_code;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    /**
     * Serializable so the options can travel with a serialized question. The fixed
     * serialVersionUID means that adding or removing fields here does not by itself change the
     * stream version.
     */
    public static class OptionBean implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id;
        public String title;
        public String content;
        /**
         * Defaults to false when absent from the data; it is the only mutable field and is changed
         * through setChoose.
         */
        public boolean choose;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
