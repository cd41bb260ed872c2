/*
 * MVP contract for the exam card and exam results screen. The Model calls return Observables of
 * ResponseData and are keyed by type_id and type_code. The Presenter methods take the same
 * arguments but return void, so results reach the screen only through the View's success callbacks
 * or showErrorMsg.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.ExamCardData;
import com.study.medical.ui.entity.ExamResultsData;

import rx.Observable;

public interface ResultContract {

    interface View extends BaseView {
        void showErrorMsg(String msg);

        void getExamCardSuccess(ExamCardData data);

        void getExamResultsSuccess(ExamResultsData data);
    }

    interface Model extends BaseModel {
        Observable<ResponseData<ExamCardData>> getExamCard(String type_id, String type_code);

        Observable<ResponseData<ExamResultsData>> getExamResults(String type_id, String type_code);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getExamCard(String type_id, String type_code);

        public abstract void getExamResults(String type_id, String type_code);
    }
}
