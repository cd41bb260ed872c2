/*
 * Supplies the two exam-result requests for the result screen by delegating to
 * RetrofitClient.getInstance().service, returning each Observable unsubscribed and untransformed.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.ExamCardData;
import com.study.medical.ui.entity.ExamResultsData;
import com.study.medical.ui.frame.contract.ResultContract;

import rx.Observable;

public class ResultModel implements ResultContract.Model {
    @Override
    public Observable<ResponseData<ExamCardData>> getExamCard(String type_id, String type_code) {
        return RetrofitClient.getInstance().service.getExamCard(type_id, type_code);
    }

    /**
     * Takes the same type_id and type_code pair as getExamCard, so one pair of values can feed
     * both requests.
     */
    @Override
    public Observable<ResponseData<ExamResultsData>> getExamResults(String type_id, String type_code) {
        return RetrofitClient.getInstance().service.getExamResults(type_id, type_code);
    }
}
