/*
 * Fetches the MyQuestionData list with no parameters, so nothing here selects which questions come
 * back. The service Observable is returned unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.MyQuestionData;
import com.study.medical.ui.frame.contract.MyQuestionContract;

import java.util.List;

import rx.Observable;

public class MyQuestionModel implements MyQuestionContract.Model {


    @Override
    public Observable<ResponseData<List<MyQuestionData>>> getUserQuestion() {
        return RetrofitClient.getInstance().service.getUserQuestion();
    }

}
