/*
 * Model for the error exam list. getErrorExamList returns ErrorExamData entries for a category.
 * getErrorExamDetail returns ExamIndexData entries for a type_id and type_code, the same entry
 * type CollectModel uses for its detail call. Both forward to the shared service unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.ErrorExamData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.frame.contract.ErrodExamContract;

import java.util.List;

import rx.Observable;

public class ErrodExamModel implements ErrodExamContract.Model {
    @Override
    public Observable<ResponseData<List<ErrorExamData>>> getErrorExamList(String category_id, String category_code) {
        return RetrofitClient.getInstance().service.getErrorExamList(category_id,category_code);
    }

    @Override
    public Observable<ResponseData<List<ExamIndexData>>> getErrorExamDetail(String type_id, String type_code) {
        return RetrofitClient.getInstance().service.getErrorExamDetail(type_id,type_code);
    }
}
