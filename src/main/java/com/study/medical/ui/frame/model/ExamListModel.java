/*
 * Model for the exam list screen, forwarding to the shared service. getExam returns the ExamData
 * list for a category, and getExamMore returns the same element type for that category with an
 * extra type_id and type_code.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.frame.contract.ExamListContract;

import java.util.List;

import rx.Observable;

public class ExamListModel implements ExamListContract.Model {

    @Override
    public Observable<ResponseData<List<ExamData>>> getExam(String category_id, String category_code) {
        return RetrofitClient.getInstance().service.getExam(category_id, category_code);
    }

    @Override
    public Observable<ResponseData<List<ExamData>>> getExamMore(String category_id, String category_code, String type_id, String type_code) {
        return RetrofitClient.getInstance().service.getExamMore(category_id, category_code,type_id,type_code);
    }
}
