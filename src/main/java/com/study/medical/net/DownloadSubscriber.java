/*
 * Turns an RxJava stream into calls on a DownloadCallback. A non-null item goes to onSuccess, a
 * null item goes to onFailure with FAILURE_CODE, and any error goes to onFailure with
 * UNKNOWN_CODE.
 */
package com.study.medical.net;

import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class DownloadSubscriber<T> extends Subscriber<T> {

    public static int UNKNOWN_CODE = -1; //-1: 未知错误;
    public static int FAILURE_CODE = 0;
    private DownloadCallback downloadCallback;

    public DownloadSubscriber(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        downloadCallback.onStart();
    }

    @Override
    public void onNext(T t) {
        if(t != null){
            downloadCallback.onSuccess(t);
        }else {
            downloadCallback.onFailure(FAILURE_CODE, "数据返回为空！");
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // HTTP error statuses and unresolved hosts both get one generic retry message; any other
        // error passes its own message, which may be null.
        if (e instanceof HttpException || e instanceof UnknownHostException) {
            downloadCallback.onFailure(UNKNOWN_CODE,"网络异常, 请重试！");
        } else {
            downloadCallback.onFailure(UNKNOWN_CODE,e.getMessage());
        }
        // A stream that ends in error never calls onCompleted, so the callback's completion hook
        // is called here too.
        downloadCallback.onCompleted();
    }

    @Override
    public void onCompleted() {
        downloadCallback.onCompleted();
    }
}
