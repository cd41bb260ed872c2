package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * A point type that holds wrongly answered questions (user/errorexam).
 */
public class ErrorExamData extends BaseData {

    /**
     * Shares id, code and name with CollectData but stays its own type for its own endpoint.
     */
    public String id;
    public String code;
    public String name;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
