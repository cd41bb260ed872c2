/*
 * Result callback keyed by a string code; the ResponseData overloads and the start and completion
 * hooks default to doing nothing, while the T and message overloads must be implemented.
 */
package com.study.medical.net;

public abstract class ResponseCallback<T> {

    public void onStart(){

    }

    public void onCompleted(){

    }

    public void onSuccess(String code, ResponseData responseData){

    }

    public void onFailure(String code,ResponseData responseData){

    }

    public abstract void onSuccess(String code, T t);

    public abstract void onFailure(String code,String msg);
}
