/*
 * Plain data holder extending BaseData that carries an int purchase flag and a list of
 * ExamIndexData entries, reachable as public fields or through getters and setters.
 */
package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

import java.util.List;

public class ExamInfo extends BaseData {

    public int purchased;
    public List<ExamIndexData> list;

    public List<ExamIndexData> getList() {
        return list;
    }

    public void setList(List<ExamIndexData> list) {
        this.list = list;
    }

    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }


}
