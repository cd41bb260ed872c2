/*
 * Model for the course screen. getCategory fetches the category list and getCategorySub the
 * sub-category data for one category_id, each a direct pass-through to the shared service that
 * returns the service's Observable unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.frame.contract.CourseContract;

import java.util.List;

import rx.Observable;

public class CourseModel implements CourseContract.Model {


    @Override
    public Observable<ResponseData<List<CourseData>>> getCategory(String isaudition) {
        return RetrofitClient.getInstance().service.getCategory(isaudition);
    }

    @Override
    public Observable<ResponseData<CourseSubData>> getCategorySub(String category_id) {
        return RetrofitClient.getInstance().service.getCategorySub(category_id);
    }

}
