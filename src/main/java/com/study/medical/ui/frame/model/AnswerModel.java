/*
 * Implements the answer Model by passing each call straight to the shared service from
 * RetrofitClient.getInstance() and returning its Observable unchanged. The class holds no state
 * and adds no threading, caching or error handling, so subscribing, scheduling and unwrapping
 * ResponseData are left to the caller.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.AddAnswerData;
import com.study.medical.ui.entity.AnswerData;
import com.study.medical.ui.frame.contract.AnswerContract;

import java.util.List;

import rx.Observable;

public class AnswerModel implements AnswerContract.Model {


    @Override
    public Observable<ResponseData<List<AnswerData>>> answer() {
        return RetrofitClient.getInstance().service.answer();
    }

    @Override
    public Observable<ResponseData<AddAnswerData>> addAnswer(String title, String content) {
        return RetrofitClient.getInstance().service.addAnswer(title, content);
    }

    @Override
    public Observable<ResponseData<AddAnswerData>> getAnswer(String id) {
        return RetrofitClient.getInstance().service.getAnswer(id);
    }

}
