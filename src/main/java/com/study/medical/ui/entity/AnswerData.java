package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * One row of the user's asked questions (api/answer/).
 */
public class AnswerData extends BaseData {

    /**
     * id stays text as the server sends it and is never parsed.
     */
    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
