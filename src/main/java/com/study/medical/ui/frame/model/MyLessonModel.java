/*
 * Each call forwards to the shared service and returns its Observable unchanged. getUserCategory
 * takes a level string, and getUserCategorySub takes a category_id together with its
 * category_code, unlike CourseModel.getCategorySub, which takes only the id.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.MyLessonMianData;
import com.study.medical.ui.frame.contract.MyLessonContract;

import java.util.List;

import rx.Observable;

/**
 * Model for the user's own categories and their sub-categories.
 */
public class MyLessonModel implements MyLessonContract.Model {


    @Override
    public Observable<ResponseData<List<MyLessonMianData>>> getUserCategory(String level) {
        return RetrofitClient.getInstance().service.getUserCategory(level);
    }

    @Override
    public Observable<ResponseData<CourseSubData>> getUserCategorySub(String category_id, String category_code) {
        return RetrofitClient.getInstance().service.getUserCategorySub(category_id, category_code);
    }

}
