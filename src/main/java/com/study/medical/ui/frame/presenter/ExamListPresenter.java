/*
 * Loads exam lists in two ways: getExam by category alone, and getExamMore by category plus type.
 * Each result reaches the view through its own success method, so the view can tell which request
 * answered.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.frame.contract.ExamListContract;

import java.util.List;

public class ExamListPresenter extends ExamListContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * Failures from both methods share showErrorMsg, so the failure path alone does not show which
     * request failed.
     */
    @Override
    public void getExam(String category_id, String category_code) {
        mRxManager.addIoSubscriber(mModel.getExam(category_id,category_code), new ApiSubscriber<List<ExamData>>(new ResponseCallback<List<ExamData>>() {
            @Override
            public void onSuccess(String code, List<ExamData> data) {
                mView.getExamSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * All four values go to the model in the given order; the reply has the same List<ExamData>
     * type as getExam.
     */
    @Override
    public void getExamMore(String category_id, String category_code, String type_id, String type_code) {
        mRxManager.addIoSubscriber(mModel.getExamMore(category_id,category_code,type_id,type_code), new ApiSubscriber<List<ExamData>>(new ResponseCallback<List<ExamData>>() {
            @Override
            public void onSuccess(String code, List<ExamData> data) {
                mView.getExamMoreSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
