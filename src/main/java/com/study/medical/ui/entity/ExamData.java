/*
 * Describes one exam type with its own id, code and name, plus the id and code of the category it
 * belongs to, all as strings.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * An exam type: chapter, lesson or point (main/exam, exam/typelist, search).
 */
public class ExamData extends BaseData {

    public String id;
    public String code;
    public String name;
    /**
     * category_id and category_code link the type back to its category; either stays null when
     * absent from the data.
     */
    public String category_id;
    public String category_code;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_code() {
        return category_code;
    }
}
