/*
 * Defines the MVP contract for reading exams. The Model loads and clears an exam set by type id
 * and code, and sets or removes a collected exam by exam id. All four calls return RxJava
 * Observables of ResponseData. The abstract Presenter repeats each call with the same arguments,
 * and the View has one callback for each result and one for errors.
 */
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
         * Type id first, then type code.
         */
        Observable<ResponseData<ExamInfo>> getExamIndex(String type_id,String type_code);
        Observable<ResponseData<String>> clearCard(String type_id,String type_code);

        /**
         * delexamcollect and setexamcollect each take one exam id and both yield a list of
         * strings, the type their View callbacks take.
         */
        Observable<ResponseData<List<String>>> delexamcollect(String examid);
        Observable<ResponseData<List<String>>> setexamcollect(String examid);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getExamIndex(String type_id,String type_code);
        public abstract void clearCard(String type_id,String type_code);
        public abstract void delexamcollect(String examid);
        public abstract void setexamcollect(String examid);
    }
}
