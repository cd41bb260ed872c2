/*
 * Requests the BuyExamData list for a category from the shared service and returns its Observable
 * unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.BuyExamData;
import com.study.medical.ui.frame.contract.BuyExamContract;

import java.util.List;

import rx.Observable;

public class BuyExamModel implements BuyExamContract.Model {
    @Override
    public Observable<ResponseData<List<BuyExamData>>> getBuyExamList(String category_code, String category_id) {
        // Passes category_code before category_id, the reverse of most calls here, matching this
        // method's own parameter order.
        return RetrofitClient.getInstance().service.getBuyExamList(category_code,category_id);
    }
}
