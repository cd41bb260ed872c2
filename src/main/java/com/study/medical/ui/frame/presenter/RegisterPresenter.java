/*
 * Wraps three model calls used during sign-up: sendsmscode, verifycode and register. Each one
 * passes its arguments through unchanged and reports to its own view success method. Failures go
 * to showErrorMsg with the code dropped. The presenter keeps no state between the three, so any
 * sequencing among them is up to the caller.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.frame.contract.RegisterContract;

public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void sendsmscode(String mobile, String type) {
        // The payload type is Object, so the view's sendsmscodeSuccess receives whatever the
        // response carries without a typed shape.
        mRxManager.addIoSubscriber(mModel.sendsmscode(mobile, type), new ApiSubscriber<Object>(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(String code, Object s) {
                mView.sendsmscodeSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void verifycode(String mobile, String smscode, String type) {
        // mobile, smscode and type are forwarded as given, and the String reply goes to
        // verifycodeSuccess.
        mRxManager.addIoSubscriber(mModel.verifycode(mobile, smscode, type), new ApiSubscriber<String>(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String code, String s) {
                mView.verifycodeSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void register(String mobile, String smscode, String pwd, String device_token) {
        // The smscode is sent again here with mobile, pwd and device_token; the String reply goes
        // to registerSuccess.
        mRxManager.addIoSubscriber(mModel.register(mobile, smscode, pwd, device_token), new ApiSubscriber<String>(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String code, String s) {
                mView.registerSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
