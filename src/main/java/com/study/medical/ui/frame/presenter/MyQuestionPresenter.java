/*
 * Fetches the user's question list through an argument-free model call. The List of MyQuestionData
 * goes to the view's getUserQuestionSuccess, and a failure message goes to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.MyQuestionData;
import com.study.medical.ui.frame.contract.MyQuestionContract;

import java.util.List;

public class MyQuestionPresenter extends MyQuestionContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getUserQuestion() {
        // Every call registers a new subscriber with mRxManager; the list is passed on as
        // received, with no sorting or filtering here.
        mRxManager.addIoSubscriber(mModel.getUserQuestion(), new ApiSubscriber<List<MyQuestionData>>(new ResponseCallback<List<MyQuestionData>>() {
            @Override
            public void onSuccess(String code, List<MyQuestionData> myQuestionDataList) {
                mView.getUserQuestionSuccess(myQuestionDataList);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
