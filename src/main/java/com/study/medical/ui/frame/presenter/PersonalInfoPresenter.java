/*
 * Backs a profile screen with four separate model requests: update the profile fields, upload an
 * icon, look up areas by pathid, and reload the user's info. Each success goes to the matching
 * view method. Every failure sends only its message to showErrorMsg. The presenter keeps no state
 * between calls.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.PersonalInfoContract;

import java.util.List;

public class PersonalInfoPresenter extends PersonalInfoContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void updateMyInfo(String name, String nickname, String mobile, String email, String sex, String birthday, String addr, String signature) {
        // All eight fields are forwarded in this order to the model's updateMyInfo. The MyInfoData
        // reply, not the inputs, is what reaches updateMyInfoSuccess.
        mRxManager.addIoSubscriber(mModel.updateMyInfo(name, nickname, mobile, email, sex, birthday, addr, signature), new ApiSubscriber<MyInfoData>(new ResponseCallback<MyInfoData>() {
            @Override
            public void onSuccess(String code, MyInfoData myInfoData) {
                mView.updateMyInfoSuccess(myInfoData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void uploadicon(String icon) {
        // The icon string is passed as given. Like the profile update, it returns MyInfoData, but
        // that goes to uploadiconSuccess rather than updateMyInfoSuccess.
        mRxManager.addIoSubscriber(mModel.uploadicon(icon), new ApiSubscriber<MyInfoData>(new ResponseCallback<MyInfoData>() {
            @Override
            public void onSuccess(String code, MyInfoData myInfoData) {
                mView.uploadiconSuccess(myInfoData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getArea(String pathid) {
        // The pathid is forwarded unchanged, and the resulting List of AreaData goes to
        // getAreaSuccess as received.
        mRxManager.addIoSubscriber(mModel.getArea(pathid), new ApiSubscriber<List<AreaData>>(new ResponseCallback<List<AreaData>>() {
            @Override
            public void onSuccess(String code, List<AreaData> areaDataList) {
                mView.getAreaSuccess(areaDataList);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getMyInfo() {
        // Same argument-free model call and MyInfoData payload as the profile reload elsewhere;
        // the view receives it through getMyInfoSuccess.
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
