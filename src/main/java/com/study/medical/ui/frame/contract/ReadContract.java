package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.ExamInfo;

import java.util.List;

import rx.Observable;

public interface ReadContract {

    interface View extends BaseView{
        void getExamIndexSuccess(ExamInfo data);
        void clearCardSuccess(String msg);
        void delexamcollectSuccess(List<String> list);
        void setexamcollectSuccess(List<String> list);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Lesson id first, then exam id.
         */
        Observable<ResponseData<ExamInfo>> getExamIndex(String lessonid,String examId);
        /**
         * Result type is a string, matching the parameter of clearCardSuccess.
         */
        Observable<ResponseData<String>> clearCard(String lessonid,String userid);

        /**
         * Removing and setting a collect share one signature: they take only the exam id and
         * return a list of strings.
         */
        Observable<ResponseData<List<String>>> delexamcollect(String examid);
        Observable<ResponseData<List<String>>> setexamcollect(String examid);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getExamIndex(String lessonid,String examId);
        public abstract void clearCard(String lessonid,String userid);
        public abstract void delexamcollect(String examid);
        public abstract void setexamcollect(String examid);
    }
}
