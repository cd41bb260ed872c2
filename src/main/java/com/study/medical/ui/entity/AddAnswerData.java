package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * A question asked by the user with its answer (answer/insert, answer/get).
 */
public class AddAnswerData extends BaseData {

    /**
     * Field names double as response keys, since none carries a SerializedName.
     */
    public String title;
    public String content;
    public String answer;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }
}
