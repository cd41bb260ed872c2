/*
 * Records one answer by sending an id and option_id to the model's setexamcard. The SetExamData
 * reply goes to the view's setexamcardSuccess, and a failure message goes to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.SetExamData;
import com.study.medical.ui.frame.contract.SetExamCardContract;

public class SetExamCardPresenter extends SetExamCardContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void setexamcard(String id, String option_id) {
        // Both ids are forwarded as given, and a new subscriber is registered on every call.
        mRxManager.addIoSubscriber(mModel.setexamcard(id, option_id), new ApiSubscriber<SetExamData>(new ResponseCallback<SetExamData>() {
            @Override
            public void onSuccess(String code, SetExamData setExamData) {
                mView.setexamcardSuccess(setExamData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
