/*
 * Fetches news by passing type and p unchanged to the model's getNews. The MessageData reply goes
 * to the view's getNewsSuccess, and a failure goes to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.MessageData;
import com.study.medical.ui.frame.contract.MessageContract;

public class MessagePresenter extends MessageContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getNews(String type,int p) {
        // Neither argument is checked here; whatever the view passes reaches the model as given,
        // and each call registers a new subscriber.
        mRxManager.addIoSubscriber(mModel.getNews(type,p), new ApiSubscriber<MessageData>(new ResponseCallback<MessageData>() {
            @Override
            public void onSuccess(String code, MessageData messageData) {
                mView.getNewsSuccess(messageData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
