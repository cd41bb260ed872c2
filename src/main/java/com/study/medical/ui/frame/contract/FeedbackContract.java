/*
 * Defines the MVP contract for sending feedback: one Model call returns an RxJava Observable of
 * ResponseData, and one abstract Presenter request takes the same String.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;

import java.util.List;

import rx.Observable;

public interface FeedbackContract {

    interface View extends BaseView{
        void feedbackSuccess(List<String> list);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Takes the feedback text; its result, a list of strings, matches the argument type of
         * feedbackSuccess.
         */
        Observable<ResponseData<List<String>>> feedback(String content);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void feedback(String content);
    }
}
