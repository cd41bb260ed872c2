/*
 * Fetches one page of news for a type string from the shared service and returns the MessageData
 * Observable unchanged. The caller tracks which page to request next.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.MessageData;
import com.study.medical.ui.frame.contract.MessageContract;

import rx.Observable;

public class MessageModel implements MessageContract.Model {


    @Override
    public Observable<ResponseData<MessageData>> getNews(String type, int page) {
        return RetrofitClient.getInstance().service.getNews(type, page);
    }
}
