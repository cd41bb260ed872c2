package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.ExamData;

import java.util.List;

import rx.Observable;

public interface ExamListContract {

    interface View extends BaseView{
        void getExamSuccess(List<ExamData> listdata);
        /**
         * Takes the same list type as getExamSuccess; only which callback fires tells a first load
         * from a further page.
         */
        void getExamMoreSuccess(List<ExamData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        Observable<ResponseData<List<ExamData>>> getExam(String pagesize,String lessonId);
        /**
         * All four are strings, in the order page size, lesson id, page, offset.
         */
        Observable<ResponseData<List<ExamData>>> getExamMore(String pagesize,String lessonId,String page,String offset);


    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getExam(String pagesize,String lessonId);
        public abstract void getExamMore(String pagesize,String lessonId,String page, String offset);
    }
}
