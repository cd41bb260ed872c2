/*
 * Defines the MVP contract for the home screen. The Model fetches the header list, the main data
 * and a paged lesson list, each as an RxJava Observable of ResponseData. The abstract Presenter
 * repeats these three calls with the same arguments. The View has one callback for each payload
 * and one for errors.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.HomeHeaderData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.MainData;

import java.util.List;

import rx.Observable;

public interface HomeContract {
    interface View extends BaseView {
        /**
         * Named onGetHeader, unlike the ...Success callbacks, and takes the HomeHeaderData list
         * that getHomeHeader yields.
         */
        void onGetHeader(List<HomeHeaderData> list);
        void getMainSuccess(MainData data);
        void getMainLessonSuccess(List<LessonData> listdata);
        void showErrorMsg(String msg);

    }

    interface Model extends BaseModel {
        Observable<ResponseData<List<HomeHeaderData>>> getHomeHeader();
        Observable<ResponseData<MainData>> getMain();
        /**
         * View names the lesson list; the page number is an int.
         */
        Observable<ResponseData<List<LessonData>>> getMainLesson(String view,int page);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getHomeHeader();
        public abstract void getMain();
        public abstract void getMainLesson(String view,int page);
    }
}
