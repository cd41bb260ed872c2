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
         * Receives one LessonChapterListData, not a list.
         */
        void getLessonIndexSuccess(LessonChapterListData data);
        /**
         * Same signature as getUserLessonListSuccess in MyLessonDetailContract, sharing the
         * LessonChapterData element type.
         */
        void getUserLessonListSuccess(List<LessonChapterData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel {
        Observable<ResponseData<LessonChapterListData>> getLessonIndex(String lessonid);
        /**
         * Takes a user lesson id, not the lesson id that getLessonIndex uses.
         */
        Observable<ResponseData<List<LessonChapterData>>> getUserLessonList(String userlessonid);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getLessonIndex(String lessonid);
        public abstract void getUserLessonList(String userlessonid);

    }
}
