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
         * Page is an int, as in HomeContract and MessageContract.
         */
        Observable<ResponseData<List<AuditionLessonListData>>> getLessonlist(String category_id,String category_code,int page);

    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Arguments are category id, category code, page, in the Model's order.
         */
        public abstract void getLessonlist(String category_id,String category_code,int page);
    }
}
