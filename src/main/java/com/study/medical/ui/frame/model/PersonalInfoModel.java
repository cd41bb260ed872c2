/*
 * Model for the personal info screen, with four independent pass-through calls to the shared
 * service: update profile fields, upload an icon, read the current info, and list areas by pathid.
 * updateMyInfo and uploadicon both yield MyInfoData, the same type getMyInfo returns.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.PersonalInfoContract;

import java.util.List;

import rx.Observable;

public class PersonalInfoModel implements PersonalInfoContract.Model {




    @Override
    public Observable<ResponseData<MyInfoData>> updateMyInfo(String name, String nickname, String mobile, String email, String sex, String birthday, String addr, String signature) {
        return RetrofitClient.getInstance().service.updateMyInfo(name, nickname, mobile, email, sex, birthday, addr, signature);
    }

    @Override
    public Observable<ResponseData<MyInfoData>> uploadicon(String base64) {
        // The base64 string is forwarded as given; no encoding or size check happens here.
        return RetrofitClient.getInstance().service.uploadicon(base64);
    }

    @Override
    public Observable<ResponseData<MyInfoData>> getMyInfo() {
        return RetrofitClient.getInstance().service.getMyInfo();
    }

    @Override
    public Observable<ResponseData<List<AreaData>>> getArea(String pathid) {
        return RetrofitClient.getInstance().service.getArea(pathid);
    }


}
