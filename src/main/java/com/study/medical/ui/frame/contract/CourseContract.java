/*
 * Defines the MVP contract for course categories. Two Model calls return RxJava Observables of
 * ResponseData, one wrapping a CourseData list and one a single CourseSubData. The abstract
 * Presenter repeats those two calls, and each View callback takes one of those payloads or an
 * error message.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.CourseSubData;

import java.util.List;

import rx.Observable;

public interface CourseContract {

    interface View extends BaseView{
        void showErrorMsg(String msg);
        void getCategorySuccess(List<CourseData> listdata);
        void getCategorySubSuccess(CourseSubData data);
    }
    interface Model extends BaseModel {
        /**
         * getCategory takes the isaudition flag, getCategorySub a category id. They differ in
         * result: a list versus one CourseSubData.
         */
        Observable<ResponseData<List<CourseData>>> getCategory(String isaudition);
        Observable<ResponseData<CourseSubData>> getCategorySub(String categoryid);

    }
    /**
     * Each abstract request takes the same argument as the Model call of the same name.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getCategory(String isaudition);
        public abstract void getCategorySub(String categoryid);
    }
}
