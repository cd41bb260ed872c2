/*
 * Adapts each ResponseData stream to a ResponseCallback. A flg of "1" goes to onSuccess, "401" is
 * posted on EventBus under "event_error_authorize", and any other code or thrown error goes to
 * onFailure.
 */
package com.study.medical.net;

import com.alibaba.fastjson.JSONException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.simple.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public class ApiSubscriber<T> extends Subscriber<ResponseData<T>> {

    public static String ERROR_CODE_UNKNOWN = "-1";
    public static String ERROR_CODE_NET = "-2";
    public static String ERROR_CODE_DATA = "-3";
    public static String SUCCESS_CODE = "1";
    public static int FAILURE_CODE = 0;
    public static String AUTHORIZE_CODE = "401";

    private ResponseCallback responseCallback;

    public ApiSubscriber(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        responseCallback.onStart();
    }

    @Override
    public void onNext(ResponseData<T> responseData) {

        // Each branch calls both overloads, one with the data alone and one with the whole
        // ResponseData; a 401 reaches neither.
        if (responseData.getFlg().equals(SUCCESS_CODE)) {
            responseCallback.onSuccess(responseData.getFlg(), responseData.getData());
            responseCallback.onSuccess(responseData.getFlg(), responseData);
        } else if (responseData.getFlg().equals(AUTHORIZE_CODE)) {
            EventBus.getDefault().post(responseData.getMsg(),
                    "event_error_authorize");
        } else {
            responseCallback.onFailure(responseData.getFlg(), responseData.getMsg());
            responseCallback.onFailure(responseData.getFlg(), responseData);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Network and parse errors get the fixed codes "-2" and "-3"; all others get "-1" with the
        // exception's message.
        if (e instanceof HttpException || e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            responseCallback.onFailure(ERROR_CODE_NET, "网络连接异常, 请重试！");
        } else if (e instanceof JSONException) {
            responseCallback.onFailure(ERROR_CODE_DATA, "数据解析异常, 请联系管理员！");
        } else {
            responseCallback.onFailure(ERROR_CODE_UNKNOWN, e.getMessage());
        }
        // RxJava never calls onCompleted after onError, so it is called here to end the callback
        // on both paths.
        responseCallback.onCompleted();
    }

    @Override
    public void onCompleted() {
        responseCallback.onCompleted();
    }
}
