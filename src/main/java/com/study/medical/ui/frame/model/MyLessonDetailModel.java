/*
 * Both calls forward to the shared service and return its Observable unchanged. getUserLessonList
 * is the same service call LessonChapterModel makes, so a change to its response shape affects
 * both.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.MyLessonDetailData;
import com.study.medical.ui.frame.contract.MyLessonDetailContract;

import java.util.List;

import rx.Observable;

/**
 * Model for the detail of one of the user's lessons and the chapter list per category.
 */
public class MyLessonDetailModel implements MyLessonDetailContract.Model {


    @Override
    public Observable<ResponseData<MyLessonDetailData>> getUserLessonDetail(String id) {
        return RetrofitClient.getInstance().service.getUserLessonDetail(id);
    }

    @Override
    public Observable<ResponseData<List<LessonChapterData>>> getUserLessonList(String category_id) {
        return RetrofitClient.getInstance().service.getUserLessonList(category_id);
    }

}
