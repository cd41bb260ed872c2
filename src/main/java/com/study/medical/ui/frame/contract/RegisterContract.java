/*
 * Defines the MVP contract for registration. The Model sends an SMS code, verifies it and
 * registers, each returning an RxJava Observable of ResponseData. The abstract Presenter repeats
 * these calls with the same arguments, and the View has a callback for each result and one for
 * errors.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;

import rx.Observable;

public interface RegisterContract {

    interface View extends BaseView{
        void registerSuccess(String str);
        void sendsmscodeSuccess(Object o);
        void verifycodeSuccess(String str);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Order is mobile, SMS code, password, device token: the order of forgetpwd in
         * ForgetPwdContract, plus the device token.
         */
        Observable<ResponseData<String>> register(String mobile, String smscode, String pwd, String device_token);
        /**
         * sendsmscode and verifycode have the same signatures as those in ForgetPwdContract.
         */
        Observable<ResponseData<Object>> sendsmscode(String phone,String type);
        Observable<ResponseData<String>> verifycode(String mobile,String smscode,String type);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Overridden with an empty body, so attaching this Presenter runs nothing here unless a
         * subclass overrides it again.
         */
        @Override
        public void onAttached() {

        }
        public abstract void register(String mobile, String smscode, String pwd, String device_token);
        public abstract void sendsmscode(String phone,String type);
        public abstract void verifycode(String mobile,String smscode,String type);
    }
}
