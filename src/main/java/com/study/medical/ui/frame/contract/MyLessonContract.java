/*
 * Defines the MVP contract for the user's lessons. A level-keyed call lists categories, and a
 * category-keyed call yields one CourseSubData. Both Model calls return RxJava Observables of
 * ResponseData, and the abstract Presenter repeats them argument for argument. The View has a
 * callback for each payload and one for errors.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.MyLessonMianData;

import java.util.List;

import rx.Observable;

public interface MyLessonContract {

    interface View extends BaseView{
        void getUserCategorySubSuccess(CourseSubData data);
        void showErrorMsg(String msg);
        void getUserCategorySuccess(List<MyLessonMianData> data);
    }
    interface Model extends BaseModel {
        /**
         * Takes a level string and yields the MyLessonMianData list that getUserCategorySuccess
         * takes.
         */
        Observable<ResponseData<List<MyLessonMianData>>> getUserCategory(String level);
        /**
         * Same CourseSubData result as getCategorySub in CourseContract, but this one also takes a
         * category code.
         */
        Observable<ResponseData<CourseSubData>> getUserCategorySub(String category_id,String category_code);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getUserCategory(String level);
        public abstract void getUserCategorySub(String category_id,String category_code);
    }
}
