/*
 * Model for the question reading screen. getExamIndex loads ExamInfo for a type_id and type_code,
 * setexamcollect and delexamcollect act on one question's collection entry, and clearCard acts on
 * the card for a type. All four forward to the shared service unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.ExamInfo;
import com.study.medical.ui.frame.contract.ReadContract;

import java.util.List;

import rx.Observable;

public class ReadModel implements ReadContract.Model {


    @Override
    public Observable<ResponseData<ExamInfo>> getExamIndex(String type_id, String type_code) {
        return RetrofitClient.getInstance().service.getExamIndex(type_id, type_code);
    }

    @Override
    public Observable<ResponseData<List<String>>> setexamcollect(String question_id) {
        // Takes only a question_id, like delexamcollect, so the entry is identified by the
        // question alone.
        return RetrofitClient.getInstance().service.setexamcollect(question_id);
    }

    @Override
    public Observable<ResponseData<List<String>>> delexamcollect(String question_id) {
        return RetrofitClient.getInstance().service.delexamcollect(question_id);
    }

    @Override
    public Observable<ResponseData<String>> clearCard(String type_id, String type_code) {
        return RetrofitClient.getInstance().service.clearCard(type_id, type_code);
    }


}
