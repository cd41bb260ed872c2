/*
 * Callback that ExtSubscriber drives; only onSuccess and onFailure have to be implemented.
 */
package com.study.medical.net;

public abstract class ResponseExtCallback<T> {

    public abstract void onSuccess(T respData);

    public abstract void onFailure(int code, String errMsg);

    public void onCompleted(){

    }

    public void onStart(){

    }
}
