/*
 * Defines the MVP contract for sign-in. One Model call returns an RxJava Observable of
 * ResponseData wrapping a String, and one abstract Presenter request takes the same three
 * arguments in the same order. The View gets that String or an error message.
 */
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
         * Order is mobile, password, device token; the result is the string signSuccess takes.
         */
        Observable<ResponseData<String>> sign(String mobile, String pwd, String device_token);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void sign(String mobile,String pwd, String device_token );
    }
}
