/*
 * Receives a download's result: onStart and onCompleted default to doing nothing, the other three
 * must be implemented.
 */
package com.study.medical.net;

public abstract class DownloadCallback<T> {

    public void onStart(){

    }

    public void onCompleted(){

    }

    public abstract void onSuccess(T downloadFile);

    public abstract void onFailure(int code, String msg);

    public abstract void progress(final long progress, final long total);

}
