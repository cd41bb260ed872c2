/*
 * Backs the search screen with three keyword queries, each a one-line delegation to
 * RetrofitClient.getInstance().service that returns the service's Observable without subscribing
 * to it.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.ExamData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.SearchData;
import com.study.medical.ui.frame.contract.SearchContract;

import java.util.List;

import rx.Observable;

public class SearchModel implements SearchContract.Model {
    /**
     * General search yields one SearchData object for the keyword, whereas the two methods below
     * return typed lists, one of lessons and one of exams.
     */
    @Override
    public Observable<ResponseData<SearchData>> getSearch(String keyword) {
        return RetrofitClient.getInstance().service.getSearch(keyword);
    }

    @Override
    public Observable<ResponseData<List<LessonData>>> getSearchLesson(String keyword) {
        return RetrofitClient.getInstance().service.getSearchLesson(keyword);
    }

    @Override
    public Observable<ResponseData<List<ExamData>>> getSearchExam(String keyword) {
        return RetrofitClient.getInstance().service.getSearchExam(keyword);
    }
}
