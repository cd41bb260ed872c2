/*
 * Defines the MVP contract for the detail of a user's lesson. Both Model calls return RxJava
 * Observables of ResponseData: one yields a MyLessonDetailData, the other a LessonChapterData
 * list. The abstract Presenter repeats each call with the same single String argument, and the
 * View has one callback for each payload and one for errors.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.MyLessonDetailData;

import java.util.List;

import rx.Observable;

public interface MyLessonDetailContract {

    interface View extends BaseView{
        void getUserLessonDetailSuccess(MyLessonDetailData data);
        void getUserLessonListSuccess(List<LessonChapterData> listdata);
        void showErrorMsg(String msg);

    }
    interface Model extends BaseModel {
        /**
         * The detail call takes the user's lesson id, the chapter list a category id.
         */
        Observable<ResponseData<MyLessonDetailData>> getUserLessonDetail(String userlessonid);
        /**
         * Same signature and result type as getUserLessonList in LessonChapterContract.
         */
        Observable<ResponseData<List<LessonChapterData>>> getUserLessonList(String category_id);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getUserLessonDetail(String userlessonid);
        public abstract void getUserLessonList(String category_id);

    }
}
