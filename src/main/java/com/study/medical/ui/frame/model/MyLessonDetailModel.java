package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.MyLessonDetailData;
import com.study.medical.ui.frame.contract.MyLessonDetailContract;

import java.util.List;

import rx.Observable;

/**
 * Model for the user's lesson detail per chapter and the chapter list per category.
 */
public class MyLessonDetailModel implements MyLessonDetailContract.Model {


    @Override
    public Observable<ResponseData<MyLessonDetailData>> getUserLessonDetail(String chapter_id) {
        return RetrofitClient.getInstance().service.getUserLessonDetail(chapter_id);
    }

    @Override
    public Observable<ResponseData<List<LessonChapterData>>> getUserLessonList(String category_id) {
        return RetrofitClient.getInstance().service.getUserLessonList(category_id);
    }

}
