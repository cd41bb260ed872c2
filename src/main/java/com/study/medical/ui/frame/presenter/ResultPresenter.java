/*
 * Fetches two views of an exam for the same type_id and type_code pair: the answer card and the
 * results. Each reply goes to its own view success method. Either failure sends only its message
 * to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.ExamCardData;
import com.study.medical.ui.entity.ExamResultsData;
import com.study.medical.ui.frame.contract.ResultContract;

public class ResultPresenter extends ResultContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getExamCard(String type_id, String type_code) {
        // The two keys go to the model unchanged, and the ExamCardData reply reaches
        // getExamCardSuccess as received.
        mRxManager.addIoSubscriber(mModel.getExamCard(type_id, type_code), new ApiSubscriber<ExamCardData>(new ResponseCallback<ExamCardData>() {
            @Override
            public void onSuccess(String code, ExamCardData examCardData) {
                mView.getExamCardSuccess(examCardData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getExamResults(String type_id, String type_code) {
        // Takes the same key pair as getExamCard, but returns ExamResultsData through
        // getExamResultsSuccess. The two requests are independent, and neither waits for the
        // other.
        mRxManager.addIoSubscriber(mModel.getExamResults(type_id, type_code), new ApiSubscriber<ExamResultsData>(new ResponseCallback<ExamResultsData>() {
            @Override
            public void onSuccess(String code, ExamResultsData examResultsData) {
                mView.getExamResultsSuccess(examResultsData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
