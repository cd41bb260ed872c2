/*
 * Defines the MVP contract for paged messages: one Model call returning an RxJava Observable of
 * ResponseData, and one abstract Presenter request with the same arguments.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.MessageData;

import rx.Observable;

public interface MessageContract {

    interface View extends BaseView{
        void getNewsSuccess(MessageData data);

        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * The type is a String and the page an int; the result is one MessageData, not a list.
         */
        Observable<ResponseData<MessageData>> getNews(String type,int page);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getNews(String type,int page);
    }
}
