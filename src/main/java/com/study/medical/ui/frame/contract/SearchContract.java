/*
 * MVP contract for searching by one key string, either overall or limited to lessons or exams.
 * Each of the three Model calls has a Presenter method with the same key parameter. It also has a
 * View callback whose argument is that call's payload type.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.SearchData;

import java.util.List;

import rx.Observable;

public interface SearchContract {


    interface View extends BaseView {
        void showErrorMsg(String msg);

        /**
         * Receives the combined search result, while the two callbacks below receive the
         * lesson-only and exam-only lists.
         */
        void getSearch(SearchData data);

        void getSearchLesson(List<LessonData> data);

        void getSearchExam(List<ExamData> data);
    }

    interface Model extends BaseModel {
        Observable<ResponseData<SearchData>> getSearch(String key);

        Observable<ResponseData<List<LessonData>>> getSearchLesson(String key);

        Observable<ResponseData<List<ExamData>>> getSearchExam(String key);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getSearch(String key);

        public abstract void getSearchLesson(String key);

        public abstract void getSearchExam(String key);
    }
}
