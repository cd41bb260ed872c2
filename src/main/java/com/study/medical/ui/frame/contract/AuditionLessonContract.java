/*
 * Defines the MVP contract for the audition-lesson screen. Its two Model calls each return an
 * RxJava Observable of a ResponseData envelope, and two abstract Presenter requests repeat them
 * with the same arguments. The View callbacks take the matching payloads or an error message.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.MainAuditionLessonData;

import java.util.List;

import rx.Observable;

public interface AuditionLessonContract {

    interface View extends BaseView{
        void showErrorMsg(String msg);
        void getCategorySuccess(List<CourseData> listdata);
        void getMianAuditionSuccess(MainAuditionLessonData data);
    }
    interface Model extends BaseModel {
        /**
         * Takes the isaudition flag as a String and yields the same List<CourseData> type as
         * getCategory in CourseContract.
         */
        Observable<ResponseData<List<CourseData>>> getCategory(String isaudition);
        /**
         * Category id comes before category code.
         */
        Observable<ResponseData<MainAuditionLessonData>> getMianAudition(String category_id,String category_code);

    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getCategory(String isaudition);
        public abstract void getMianAudition(String category_id,String category_code);
    }
}
