/*
 * Model for registration. sendsmscode and verifycode are the same service calls ForgetPwdModel
 * makes. register submits the mobile, the SMS code, the password and the device_token, and yields
 * a String payload. Each call returns the service Observable unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.frame.contract.RegisterContract;

import rx.Observable;

public class RegisterModel implements RegisterContract.Model {

    @Override
    public Observable<ResponseData<Object>> sendsmscode(String mobile, String type) {
        return RetrofitClient.getInstance().service.sendsmscode(mobile, type);
    }

    @Override
    public Observable<ResponseData<String>> verifycode(String mobile, String smscode, String type) {
        return RetrofitClient.getInstance().service.verifycode(mobile, smscode, type);
    }

    @Override
    public Observable<ResponseData<String>> register(String mobile, String smscode, String pwd, String device_token) {
        return RetrofitClient.getInstance().service.register(mobile, smscode, pwd, device_token);
    }


}
