/*
 * Runs the password reset as three requests: sendsmscode, verifycode and forgetpwd. Each forwards
 * its arguments to the model and reports to the view. The presenter keeps no state, so the view
 * has to pass mobile and smscode again at each later step.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.frame.contract.ForgetPwdContract;

public class ForgetPwdPresenter extends ForgetPwdContract.Presenter {
    @Override
    public void sendsmscode(String mobile, String type) {
        mRxManager.addIoSubscriber(mModel.sendsmscode(mobile, type), new ApiSubscriber<Object>(new ResponseCallback<Object>() {
            @Override
            public void onSuccess(String code, Object data) {
                mView.sendsmscodeSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * The result here is a String, unlike the Object results of the other two steps.
     */
    @Override
    public void verifycode(String mobile, String smscode, String type) {
        mRxManager.addIoSubscriber(mModel.verifycode(mobile, smscode, type), new ApiSubscriber<String>(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String code, String data) {
                mView.verifycodeSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * On success the view gets the response message from getMsg() rather than a data payload.
     */
    @Override
    public void forgetpwd(String mobile, String smscode, String pwd) {
        mRxManager.addIoSubscriber(mModel.forgetpwd(mobile, smscode, pwd), new ApiSubscriber<Object>(new ResponseCallback<Object>() {
            // Two onSuccess overloads are supplied: this Object one is empty, and the ResponseData
            // one below carries the success to the view.
            @Override
            public void onSuccess(String code, Object data) {

            }

            @Override
            public void onSuccess(String code, ResponseData data) {
                mView.forgetpwdSuccess(data.getMsg());
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
