/*
 * Loads one lesson's detail by forwarding its id and category_id, in that order, to the shared
 * service, and returns the LessonDetailData Observable unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.LessonDetailData;
import com.study.medical.ui.frame.contract.LessonDetailContract;

import rx.Observable;

public class LessonDetailModel implements LessonDetailContract.Model {


    @Override
    public Observable<ResponseData<LessonDetailData>> getLessonDetail(String id, String category_id) {
        return RetrofitClient.getInstance().service.getLessonDetail(id,category_id);
    }

}
