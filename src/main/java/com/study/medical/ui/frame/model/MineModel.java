/*
 * Loads MyInfoData through the same service call that PersonalInfoModel.getMyInfo uses, and
 * returns its Observable unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.MyInfoData;
import com.study.medical.ui.frame.contract.MineContract;

import rx.Observable;

public class MineModel implements MineContract.Model {



    @Override
    public Observable<ResponseData<MyInfoData>> getMyInfo() {
        return RetrofitClient.getInstance().service.getMyInfo();
    }

}
