/*
 * Defines the MVP contract for the user's questions. One argument-free Model call returns an
 * RxJava Observable of ResponseData wrapping a MyQuestionData list, and one abstract Presenter
 * request repeats it. The View gets that list or an error message.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.MyQuestionData;

import java.util.List;

import rx.Observable;

public interface MyQuestionContract {

    interface View extends BaseView{
        void getUserQuestionSuccess(List<MyQuestionData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<List<MyQuestionData>>> getUserQuestion();
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getUserQuestion();

    }
}
