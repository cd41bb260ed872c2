package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.AuditionLessonListData;

import java.util.List;

import rx.Observable;

public interface AuditionLessonListContract {

    interface View extends BaseView{
        void showErrorMsg(String msg);
        void getLessonlistSuccess(List<AuditionLessonListData> data);

    }
    interface Model extends BaseModel {
        /**
         * Page is an int here, while several other contracts pass paging values as strings.
         */
        Observable<ResponseData<List<AuditionLessonListData>>> getLessonlist(String courseid,String userid,int page);

    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Arguments are course id, user id, page, in the Model's order.
         */
        public abstract void getLessonlist(String courseid,String userid,int page);
    }
}
