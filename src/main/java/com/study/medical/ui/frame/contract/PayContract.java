/*
 * Defines the MVP contract for payment. Two Model calls, each taking pay data and a pay type,
 * return RxJava Observables of ResponseData, and the abstract Presenter repeats both.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.pay.wxpay.WxData;

import rx.Observable;

public interface PayContract {

    interface View extends BaseView{
        void payAliSuccess(String str);
        void showErrorMsg(String msg);
        /**
         * Takes a WxData object where payAliSuccess takes a plain String, matching the result
         * types of payWx and payAli.
         */
        void payWxSuccess(WxData data);
    }

    interface Model extends BaseModel{
        /**
         * The pay data comes first and then the pay type, for both payment calls.
         */
        Observable<ResponseData<String>> payAli(String paydata,String paytype);
        Observable<ResponseData<WxData>> payWx(String paydata,String paytype);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void payAli(String paydata,String paytype);
        public abstract void payWx(String paydata,String paytype);
    }
}
