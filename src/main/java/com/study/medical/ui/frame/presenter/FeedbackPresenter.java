/*
 * Sends the user's feedback text and reports the outcome to the view.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.frame.contract.FeedbackContract;

import java.util.List;

public class FeedbackPresenter extends FeedbackContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * content is forwarded unchanged; the reply is read as a list of strings and passed to
     * feedbackSuccess, while a failure passes only its message to showErrorMsg.
     */
    @Override
    public void feedback(String content) {
        mRxManager.addIoSubscriber(mModel.feedback(content), new ApiSubscriber<List<String>>(new ResponseCallback<List<String>>() {
            @Override
            public void onSuccess(String code, List<String> data) {
                mView.feedbackSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
