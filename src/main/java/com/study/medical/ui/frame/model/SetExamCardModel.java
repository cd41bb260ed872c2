/*
 * Submits one answer choice for an exam item, forwarding id and option_id unchanged to the service
 * and returning its Observable for the caller to subscribe to.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.SetExamData;
import com.study.medical.ui.frame.contract.SetExamCardContract;

import rx.Observable;

public class SetExamCardModel implements SetExamCardContract.Model {
    @Override
    public Observable<ResponseData<SetExamData>> setexamcard(String id, String option_id) {
        return RetrofitClient.getInstance().service.setexamcard(id, option_id);
    }
}
