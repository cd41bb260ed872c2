/*
 * Requests one lesson's details from the model with the lesson id and category_id. A successful
 * LessonDetailData payload goes to the view's getLessonDetailSuccess. A failure sends only its
 * message to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.LessonDetailData;
import com.study.medical.ui.frame.contract.LessonDetailContract;

public class LessonDetailPresenter extends LessonDetailContract.Presenter {


    @Override
    public void onAttached() {
    }

    @Override
    public void getLessonDetail(String id, String category_id) {
        // mModel, mView and mRxManager are not declared here, so they come from the inherited
        // contract presenter; the request is registered with mRxManager and its result comes back
        // through the callback below.
        mRxManager.addIoSubscriber(mModel.getLessonDetail(id, category_id), new ApiSubscriber<LessonDetailData>(new ResponseCallback<LessonDetailData>() {
            @Override
            public void onSuccess(String code, LessonDetailData lessonDetailData) {
                mView.getLessonDetailSuccess(lessonDetailData);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure code is dropped, so the view sees only the message text.
                mView.showErrorMsg(msg);
            }
        }));
    }
}
