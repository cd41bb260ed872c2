package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;

import rx.Observable;

public interface LoginContract {

    interface View extends BaseView{
        void signSuccess(String str);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Order is code, phone, password; the result is a string, the type signSuccess takes.
         */
        Observable<ResponseData<String>> sign(String code, String phone, String pwd);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Same order as the Model call.
         */
        public abstract void sign(String code,String phone, String pwd );
    }
}
