/*
 * Defines the MVP contract for lesson details. One Model call returns an RxJava Observable of
 * ResponseData wrapping LessonDetailData, and one abstract Presenter request takes the same two
 * strings in the same order. The View gets that data or an error message.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.LessonDetailData;

import rx.Observable;

public interface LessonDetailContract {

    interface View extends BaseView{
        void getLessonDetailSuccess(LessonDetailData data);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Lesson id comes before category id; both are strings.
         */
        Observable<ResponseData<LessonDetailData>> getLessonDetail(String lesson_id,String category_id);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getLessonDetail(String lesson_id,String category_id);
    }
}
