/*
 * Signs in by forwarding mobile, password and device_token to the shared service. The response
 * payload is a String, returned in an unchanged Observable.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.frame.contract.LoginContract;

import rx.Observable;

public class LoginModel implements LoginContract.Model {


    @Override
    public Observable<ResponseData<String>> sign(String mobile, String pwd, String device_token) {
        return RetrofitClient.getInstance().service.sign(mobile, pwd, device_token);
    }
}
