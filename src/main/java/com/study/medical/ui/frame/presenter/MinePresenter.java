/*
 * Loads the current user's info with an argument-free model call. The MyInfoData reply goes to the
 * view's getMyInfoSuccess, and a failure message goes to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.MineContract;

public class MinePresenter extends MineContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getMyInfo() {
        // Each call builds a fresh callback and registers it with mRxManager, so every call leads
        // to its own view callback.
        mRxManager.addIoSubscriber(mModel.getMyInfo(), new ApiSubscriber<MyInfoData>(new ResponseCallback<MyInfoData>() {
            @Override
            public void onSuccess(String code, MyInfoData myInfoData) {
                mView.getMyInfoSuccess(myInfoData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
