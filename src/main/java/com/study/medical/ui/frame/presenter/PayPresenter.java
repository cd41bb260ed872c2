/*
 * Starts a payment by sending paydata and paytype to one of two model calls. payWx yields a WxData
 * object and payAli yields a String, each delivered to its own view callback. Both failure paths
 * share showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.pay.wxpay.WxData;
import com.study.medical.ui.frame.contract.PayContract;

public class PayPresenter extends PayContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void payWx(String paydata, String paytype) {
        // The WxData reply goes to payWxSuccess unchanged; this presenter does not read any of its
        // fields.
        mRxManager.addIoSubscriber(mModel.payWx(paydata, paytype), new ApiSubscriber<WxData>(new ResponseCallback<WxData>() {
            @Override
            public void onSuccess(String code, WxData wxData) {
                mView.payWxSuccess(wxData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void payAli(String paydata, String paytype) {
        // Same paydata and paytype arguments as payWx, but the payload is a plain String passed to
        // payAliSuccess.
        mRxManager.addIoSubscriber(mModel.payAli(paydata, paytype), new ApiSubscriber<String>(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String code, String s) {
                mView.payAliSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
