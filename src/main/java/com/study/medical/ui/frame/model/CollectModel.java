/*
 * getExamcollect returns the CollectData list for a category_id and category_code.
 * getExamCollectDetail returns ExamIndexData entries for a type_id and type_code. Both forward
 * directly to the shared service and return its Observable unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.CollectData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.frame.contract.CollectContract;

import java.util.List;

import rx.Observable;

public class CollectModel implements CollectContract.Model {
    @Override
    public Observable<ResponseData<List<CollectData>>> getExamcollect(String category_id, String category_code) {
        return RetrofitClient.getInstance().service.getExamcollect(category_id, category_code);
    }

    @Override
    public Observable<ResponseData<List<ExamIndexData>>> getExamCollectDetail(String type_id, String type_code) {
        return RetrofitClient.getInstance().service.getExamCollectDetail(type_id, type_code);
    }
}
