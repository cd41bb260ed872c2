/*
 * Defines the MVP contract for answers. Each Model call returns an RxJava Observable that wraps
 * its payload in ResponseData. The Presenter declares one abstract request per Model call, with
 * the same arguments. The View's callbacks take those payload types, or an error message through
 * showErrorMsg.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.AddAnswerData;
import com.study.medical.ui.entity.AnswerData;

import java.util.List;

import rx.Observable;

public interface AnswerContract {

    interface View extends BaseView{
        void answerSuccess(List<AnswerData> listdata);
        /**
         * Takes the same AddAnswerData as getAnswerSuccess, because addAnswer and getAnswer share
         * one result type.
         */
        void addAnswerSuccess(AddAnswerData data);
        void getAnswerSuccess(AddAnswerData data);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<List<AnswerData>>> answer();
        Observable<ResponseData<AddAnswerData>> addAnswer(String title,String content);
        Observable<ResponseData<AddAnswerData>> getAnswer(String questionid);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void answer();
        public abstract void addAnswer(String title,String content);
        public abstract void getAnswer(String questionid);

    }
}
