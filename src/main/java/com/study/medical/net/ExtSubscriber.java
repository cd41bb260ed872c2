/*
 * Forwards an RxJava stream to a ResponseExtCallback: non-null items to onSuccess, a null item as
 * a FAILURE_CODE failure, and errors as UNKNOWN_CODE failures.
 */
package com.study.medical.net;

import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ExtSubscriber<T> extends Subscriber<T> {

    public static int UNKNOWN_CODE = -1; //-1: 未知错误;
    public static int FAILURE_CODE = 0;
    private ResponseExtCallback responseCallback;

    public ExtSubscriber(ResponseExtCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        responseCallback.onStart();
    }

    @Override
    public void onNext(T t) {
        if(t != null){
            responseCallback.onSuccess(t);
        }else {
            responseCallback.onFailure(FAILURE_CODE, "数据返回为空！");
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Network-level failures share one retry message, while other errors pass their own
        // message through, which may be null.
        if (e instanceof HttpException || e instanceof UnknownHostException) {
            responseCallback.onFailure(UNKNOWN_CODE,"网络异常, 请重试！");
        } else {
            responseCallback.onFailure(UNKNOWN_CODE,e.getMessage());
        }
        // An error ends the stream without onCompleted being called, so the completion hook runs
        // here to close out the callback.
        responseCallback.onCompleted();
    }

    @Override
    public void onCompleted() {
        responseCallback.onCompleted();
    }
}
