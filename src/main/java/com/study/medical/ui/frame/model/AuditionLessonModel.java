/*
 * Model for the audition lesson screen, forwarding both calls unchanged to the shared service
 * singleton. getCategory passes the isaudition string through, and getMianAudition loads the
 * MainAuditionLessonData for one category_id and category_code.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.MainAuditionLessonData;
import com.study.medical.ui.frame.contract.AuditionLessonContract;

import java.util.List;

import rx.Observable;

public class AuditionLessonModel implements AuditionLessonContract.Model {


    @Override
    public Observable<ResponseData<List<CourseData>>> getCategory(String isaudition) {
        return RetrofitClient.getInstance().service.getCategory(isaudition);
    }

    @Override
    public Observable<ResponseData<MainAuditionLessonData>> getMianAudition(String category_id, String category_code) {
        return RetrofitClient.getInstance().service.getMianAudition(category_id, category_code);
    }
}
