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
         * Order is confirm password, code, new password, phone, which differs from forgetpwd in
         * ForgetPwdContract.
         */
        Observable<ResponseData<String>> register(String cfmpwd, String code, String newpwd, String phone);
        /**
         * Same sendsmscode and verifycode signatures as in ForgetPwdContract.
         */
        Observable<ResponseData<Object>> sendsmscode(String phone,String type);
        Observable<ResponseData<String>> verifycode(String code,String phone,String type);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Empty override: attaching the presenter starts no request, and subclasses need not
         * implement it.
         */
        @Override
        public void onAttached() {

        }
        public abstract void register(String cfmpwd, String code, String newpwd, String phone);
        public abstract void sendsmscode(String phone,String type);
        public abstract void verifycode(String code,String phone,String type);
    }
}
