package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.AreaData;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.PersonalInfoContract;

import java.util.List;

import rx.Observable;

/**
 * Model for editing the user profile and picking an area.
 */
public class PersonalInfoModel implements PersonalInfoContract.Model {




    @Override
    public Observable<ResponseData<MyInfoData>> updateMyInfo(String nickname, String signature, String name, String sex, String bir, String h_prov, String h_city, String h_dist) {
        return RetrofitClient.getInstance().service.updateMyInfo(nickname, signature, name, sex, bir, h_prov, h_city, h_dist);
    }

    @Override
    public Observable<ResponseData<MyInfoData>> uploadicon(String base64) {
        return RetrofitClient.getInstance().service.uploadicon(base64);
    }

    @Override
    public Observable<ResponseData<MyInfoData>> getMyInfo() {
        return RetrofitClient.getInstance().service.getMyInfo();
    }

    @Override
    public Observable<ResponseData<List<AreaData>>> getArea(String pid) {
        return RetrofitClient.getInstance().service.getArea(pid);
    }


}
