package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;

import rx.Observable;

public interface ForgetPwdContract {

    interface View extends BaseView{
        void forgetpwdSuccess(String str);
        void sendsmscodeSuccess(Object o);
        void verifycodeSuccess(String str);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<Object>> sendsmscode(String phone,String type);
        Observable<ResponseData<String>> verifycode(String code,String phone,String type);
        /**
         * Yields Object while forgetpwdSuccess takes a String, so the presenter must convert the
         * result.
         */
        Observable<ResponseData<Object>> forgetpwd(String cfmpwd, String phone, String newpwd);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Empty override: attaching the presenter starts no request, and subclasses need not
         * implement it.
         */
        @Override
        public void onAttached() {

        }
        public abstract void sendsmscode(String phone,String type);
        public abstract void verifycode(String code,String phone,String type);
        /**
         * Order is confirm password, phone, new password.
         */
        public abstract void forgetpwd(String cfmpwd, String phone, String newpwd);
    }
}
