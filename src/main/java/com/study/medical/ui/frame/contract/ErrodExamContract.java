/*
 * Defines the MVP contract for wrongly answered exams. A category-keyed call yields an
 * ErrorExamData list, and a type-keyed call yields an ExamIndexData list. Both Model calls return
 * RxJava Observables of ResponseData, and the abstract Presenter repeats each call. The View has
 * one callback for each payload and one for errors.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.ErrorExamData;
import com.study.medical.ui.entity.ExamIndexData;

import java.util.List;

import rx.Observable;

public interface ErrodExamContract {

    interface View extends BaseView{
        void getErrorExamListSuccess(List<ErrorExamData> listdata);
        void getErrorExamDetailSuccess(List<ExamIndexData> listdata);
        void showErrorMsg(String msg);
    }

    interface Model extends BaseModel{
        /**
         * Category id first, then category code, the same order as getExamcollect in
         * CollectContract.
         */
        Observable<ResponseData<List<ErrorExamData>>> getErrorExamList(String category_id,String category_code);
        /**
         * Arguments are a type's id and code, where getErrorExamList takes a category's.
         */
        Observable<ResponseData<List<ExamIndexData>>> getErrorExamDetail(String type_id,String type_code);

    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getErrorExamList(String category_id,String category_code);
        /**
         * Same order as the Model: type id, then type code.
         */
        public abstract void getErrorExamDetail(String type_id,String type_code);
    }
}
