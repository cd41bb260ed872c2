/*
 * Model for the home screen with three independent calls to the shared service. getMain loads
 * MainData, getHomeHeader loads the header list, and getMainLesson loads one page of lessons for a
 * view string. Each returns the service Observable unchanged, so page numbers are tracked by the
 * caller.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.HomeHeaderData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.MainData;
import com.study.medical.ui.frame.contract.HomeContract;

import java.util.List;

import rx.Observable;

public class HomeModel implements HomeContract.Model {
    @Override
    public Observable<ResponseData<MainData>> getMain() {
        return RetrofitClient.getInstance().service.getMain();
    }

    @Override
    public Observable<ResponseData<List<LessonData>>> getMainLesson(String view, int page) {
        return RetrofitClient.getInstance().service.getMainLesson(view, page);
    }

    @Override
    public Observable<ResponseData<List<HomeHeaderData>>> getHomeHeader() {
        return RetrofitClient.getInstance().service.getHomeHeader();
    }
}
