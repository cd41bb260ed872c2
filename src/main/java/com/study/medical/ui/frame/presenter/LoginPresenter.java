/*
 * Signs a user in by passing mobile, pwd and device_token unchanged to the model's sign call. The
 * String result goes to the view's signSuccess, and a failure message goes to showErrorMsg.
 * Nothing starts when the presenter is attached; the view must call sign.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.frame.contract.LoginContract;

public class LoginPresenter extends LoginContract.Presenter {


    @Override
    public void onAttached() {
    }

    @Override
    public void sign(String mobile, String pwd, String device_token) {
        mRxManager.addIoSubscriber(mModel.sign(mobile, pwd, device_token),
                new ApiSubscriber<String>(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String code, String s) {
                        // The success code is not passed on; the view gets only the String
                        // payload.
                        mView.signSuccess(s);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mView.showErrorMsg(msg);
                    }
                }));
    }
}
