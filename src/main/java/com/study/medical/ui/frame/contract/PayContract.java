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
         * Unlike payAliSuccess, which gets a string, this result arrives as a WxData object.
         */
        void payWxSuccess(WxData data);
    }

    interface Model extends BaseModel{
        /**
         * The order number comes first and the amount is a string, for both payment calls.
         */
        Observable<ResponseData<String>> payAli(String orderno,String amount);
        Observable<ResponseData<WxData>> payWx(String orderno,String amount);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void payAli(String orderno,String amount);
        public abstract void payWx(String orderno,String amount);
    }
}
