/*
 * MVP contract for submitting one answer on an exam card. The Presenter takes the question id and
 * the option id, and the View gets either the SetExamData result or an error message.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.SetExamData;

import rx.Observable;

public interface SetExamCardContract {


    interface View extends BaseView {
        void showErrorMsg(String msg);

        void setexamcardSuccess(SetExamData data);
    }

    interface Model extends BaseModel {
        /**
         * Sends the question id and the chosen option's id; the result comes back as SetExamData.
         */
        Observable<ResponseData<SetExamData>> setexamcard(String question_id, String option_id);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Takes the same two ids, in the same order, as the Model's setexamcard.
         */
        public abstract void setexamcard(String question_id, String option_id);
    }
}
