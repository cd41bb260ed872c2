/*
 * Handles an exam-reading screen. It loads an exam index by type_id and type_code, adds or removes
 * a collect mark by id, and clears the card for a type_id and type_code pair. Each call registers
 * its own subscriber and reports to a matching view method. Any failure goes to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.ExamInfo;
import com.study.medical.ui.frame.contract.ReadContract;

import java.util.List;

public class ReadPresenter extends ReadContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getExamIndex(String type_id, String type_code) {
        // type_id and type_code go to the model together, and the single ExamInfo reply is passed
        // to getExamIndexSuccess.
        mRxManager.addIoSubscriber(mModel.getExamIndex(type_id, type_code), new ApiSubscriber<ExamInfo>(new ResponseCallback<ExamInfo>() {
            @Override
            public void onSuccess(String code, ExamInfo examInfo) {
                mView.getExamIndexSuccess(examInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void setexamcollect(String id) {
        // Takes an id and expects a List of String back, which goes to setexamcollectSuccess as
        // received.
        mRxManager.addIoSubscriber(mModel.setexamcollect(id), new ApiSubscriber<List<String>>(new ResponseCallback<List<String>>() {
            @Override
            public void onSuccess(String code, List<String> data) {
                mView.setexamcollectSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void delexamcollect(String id) {
        // Mirrors setexamcollect with the same id argument and List of String payload, but calls
        // the model's delexamcollect and the view's delexamcollectSuccess.
        mRxManager.addIoSubscriber(mModel.delexamcollect(id), new ApiSubscriber<List<String>>(new ResponseCallback<List<String>>() {
            @Override
            public void onSuccess(String code, List<String> data) {
                mView.delexamcollectSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void clearCard(String type_id, String type_code) {
        // Uses the same type_id and type_code pair as getExamIndex; the String reply is passed to
        // clearCardSuccess.
        mRxManager.addIoSubscriber(mModel.clearCard(type_id, type_code), new ApiSubscriber<String>(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String code, String s) {
                mView.clearCardSuccess(s);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

}
