/*
 * Sends the same paydata and type strings to one of two service calls. payWx yields a WxData
 * payload, while payAli yields a plain String. Neither result is inspected here.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.pay.wxpay.WxData;
import com.study.medical.ui.frame.contract.PayContract;

import rx.Observable;

public class PayModel implements PayContract.Model {
    @Override
    public Observable<ResponseData<WxData>> payWx(String paydata, String type) {
        return RetrofitClient.getInstance().service.payWx(paydata, type);
    }

    @Override
    public Observable<ResponseData<String>> payAli(String paydata, String type) {
        return RetrofitClient.getInstance().service.payAli(paydata, type);
    }
}
