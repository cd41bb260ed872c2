/*
 * Sends the feedback text to the shared service and returns its Observable unchanged. The payload
 * is a List of String, and content is not checked here.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.frame.contract.FeedbackContract;

import java.util.List;

import rx.Observable;

public class FeedbackModel implements FeedbackContract.Model {


    @Override
    public Observable<ResponseData<List<String>>> feedback(String content) {
        return RetrofitClient.getInstance().service.feedback(content);
    }



}
