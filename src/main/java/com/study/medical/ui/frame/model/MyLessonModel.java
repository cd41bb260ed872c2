package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.MyLessonMianData;
import com.study.medical.ui.frame.contract.MyLessonContract;

import java.util.List;

import rx.Observable;

/**
 * Model for the user's own categories; isaudition is passed to both calls.
 */
public class MyLessonModel implements MyLessonContract.Model {


    @Override
    public Observable<ResponseData<List<MyLessonMianData>>> getUserCategory(String isaudition) {
        return RetrofitClient.getInstance().service.getUserCategory(isaudition);
    }

    @Override
    public Observable<ResponseData<CourseSubData>> getUserCategorySub(String category_id, String isaudition) {
        return RetrofitClient.getInstance().service.getUserCategorySub(category_id, isaudition);
    }

}
