/*
 * Model for the lesson chapter screen. getLessonIndex returns the LessonChapterListData for a
 * category, and getUserLessonList returns the LessonChapterData list, both as the service
 * Observable unchanged.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.frame.contract.LessonChapterContract;

import java.util.List;

import rx.Observable;

public class LessonChapterModel implements LessonChapterContract.Model {


    @Override
    public Observable<ResponseData<LessonChapterListData>> getLessonIndex(String category_id) {
        // Delegates to the service method named getLessonList, not to one named getLessonIndex.
        return RetrofitClient.getInstance().service.getLessonList(category_id);
    }

    @Override
    public Observable<ResponseData<List<LessonChapterData>>> getUserLessonList(String category_id) {
        return RetrofitClient.getInstance().service.getUserLessonList(category_id);
    }

}
