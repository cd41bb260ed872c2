package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.CollectData;
import com.study.medical.ui.entity.ExamIndexData;

import java.util.List;

import rx.Observable;

/**
 * Defines the MVP contract for collected exams. Both Model calls return RxJava Observables of
 * ResponseData, and the Presenter repeats them argument for argument. The View has one callback
 * for each payload type and one for errors.
 */
public interface CollectContract {

    interface View extends BaseView{
        void getExamcollectSuccess(List<CollectData> listdata);
        void getExamCollectDetailSuccess(List<ExamIndexData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel {
        /**
         * Category id first, then category code.
         */
        Observable<ResponseData<List<CollectData>>> getExamcollect(String category_id,String category_code);
        /**
         * Keyed by a type's id and code rather than a category's. It yields the ExamIndexData list
         * that getExamCollectDetailSuccess takes.
         */
        Observable<ResponseData<List<ExamIndexData>>> getExamCollectDetail(String type_id,String type_code);

    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getExamcollect(String category_id,String category_code);
        public abstract void getExamCollectDetail(String type_id,String type_code);
    }
}
