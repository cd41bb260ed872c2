/*
 * Plain holder for one category's id, name and code, all strings exactly as received, with
 * read-only getters.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * A course category (api/category).
 */
public class CourseData extends BaseData {

    public String id;
    public String name;
    public String code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
