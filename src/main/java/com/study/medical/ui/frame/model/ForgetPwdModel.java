/*
 * Model for password reset, forwarding each call to the shared service. sendsmscode requests a
 * code for a mobile number, verifycode checks it, and forgetpwd submits the mobile, the code and
 * the new password.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.frame.contract.ForgetPwdContract;

import rx.Observable;

public class ForgetPwdModel implements ForgetPwdContract.Model {


    @Override
    public Observable<ResponseData<Object>> sendsmscode(String mobile, String type) {
        return RetrofitClient.getInstance().service.sendsmscode(mobile, type);
    }

    @Override
    public Observable<ResponseData<String>> verifycode(String mobile, String smscode, String type) {
        return RetrofitClient.getInstance().service.verifycode(mobile, smscode, type);
    }

    @Override
    public Observable<ResponseData<Object>> forgetpwd(String mobile, String smscode, String pwd) {
        return RetrofitClient.getInstance().service.forgetpwd(mobile, smscode, pwd);
    }
}
