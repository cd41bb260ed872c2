/*
 * Defines the MVP contract for password recovery. The Model sends an SMS code, verifies it and
 * sets a new password, each returning an RxJava Observable of ResponseData. The abstract Presenter
 * repeats these three calls with the same arguments, and the View has a callback for each result
 * and one for errors.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;

import rx.Observable;

public interface ForgetPwdContract {

    interface View extends BaseView{
        void forgetpwdSuccess(String str);
        /**
         * Takes Object because sendsmscode yields ResponseData<Object>.
         */
        void sendsmscodeSuccess(Object o);
        void verifycodeSuccess(String str);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<Object>> sendsmscode(String phone,String type);
        Observable<ResponseData<String>> verifycode(String mobile,String smscode,String type);
        /**
         * Yields Object while forgetpwdSuccess takes a String, so the presenter passes on the
         * server's message.
         */
        Observable<ResponseData<Object>> forgetpwd(String mobile, String smscode, String pwd);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Overridden with an empty body, so attaching this Presenter runs nothing here unless a
         * subclass overrides it again.
         */
        @Override
        public void onAttached() {

        }
        public abstract void sendsmscode(String phone,String type);
        public abstract void verifycode(String mobile,String smscode,String type);
        /**
         * Order is mobile, SMS code, new password.
         */
        public abstract void forgetpwd(String mobile, String smscode, String pwd);
    }
}
