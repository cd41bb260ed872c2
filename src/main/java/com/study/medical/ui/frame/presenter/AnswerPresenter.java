/*
 * Drives the answer screen. Each method asks the model for an Observable, wraps a ResponseCallback
 * in an ApiSubscriber and registers the pair with mRxManager, so results come back later through
 * the callback. Success hands the payload to the matching view method, and failure goes to
 * showErrorMsg. No state is kept between calls, so the methods can run in any order and each call
 * starts its own request.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.AddAnswerData;
import com.study.medical.ui.entity.AnswerData;
import com.study.medical.ui.frame.contract.AnswerContract;

import java.util.List;

public class AnswerPresenter extends AnswerContract.Presenter {
    /**
     * Empty: nothing is requested on attach, so the view has to call these methods itself.
     */
    @Override
    public void onAttached() {

    }

    @Override
    public void answer() {
        // Only the message reaches the view on failure; the failure code is dropped here, and in
        // every other presenter.
        mRxManager.addIoSubscriber(mModel.answer(), new ApiSubscriber<List<AnswerData>>(new ResponseCallback<List<AnswerData>>() {
            @Override
            public void onSuccess(String code, List<AnswerData> data) {
                mView.answerSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * Posts a new entry built from title and content; the reply is the same AddAnswerData type
     * that getAnswer returns for one id.
     */
    @Override
    public void addAnswer(String title, String content) {
        mRxManager.addIoSubscriber(mModel.addAnswer(title,content), new ApiSubscriber<AddAnswerData>(new ResponseCallback<AddAnswerData>() {
            @Override
            public void onSuccess(String code, AddAnswerData data) {
                mView.addAnswerSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getAnswer(String id) {
        mRxManager.addIoSubscriber(mModel.getAnswer(id), new ApiSubscriber<AddAnswerData>(new ResponseCallback<AddAnswerData>() {
            @Override
            public void onSuccess(String code, AddAnswerData data) {
                mView.getAnswerSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
