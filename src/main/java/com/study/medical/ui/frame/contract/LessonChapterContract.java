/*
 * Defines the MVP contract for lesson chapters. Both Model calls take a category id and return
 * RxJava Observables of ResponseData, and the abstract Presenter repeats them. The View has one
 * callback for each payload and one for errors.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;

import java.util.List;

import rx.Observable;

public interface LessonChapterContract {
    interface View extends BaseView {
        /**
         * Takes a single LessonChapterListData, while getUserLessonListSuccess takes a list of
         * LessonChapterData.
         */
        void getLessonIndexSuccess(LessonChapterListData data);
        void getUserLessonListSuccess(List<LessonChapterData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel {
        Observable<ResponseData<LessonChapterListData>> getLessonIndex(String category_id);
        /**
         * Takes a category id, like getLessonIndex, and lists the user's own chapters.
         */
        Observable<ResponseData<List<LessonChapterData>>> getUserLessonList(String category_id);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getLessonIndex(String category_id);
        public abstract void getUserLessonList(String category_id);

    }
}
