/*
 * Feeds the home screen with three independent requests: the main data, a paged lesson list chosen
 * by view, and the header items. Each registers the model's Observable with mRxManager through an
 * ApiSubscriber. The callback forwards the payload to its own view method, or the failure message
 * to showErrorMsg. Nothing is cached, so every call fetches again.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.HomeHeaderData;
import com.study.medical.ui.entity.LessonData;
import com.study.medical.ui.entity.MainData;
import com.study.medical.ui.frame.contract.HomeContract;

import java.util.List;

public class HomePresenter extends HomeContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getMain() {
        mRxManager.addIoSubscriber(mModel.getMain(), new ApiSubscriber<MainData>(new ResponseCallback<MainData>() {
            @Override
            public void onSuccess(String code, MainData data) {
                mView.getMainSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * view and page are forwarded as given; the presenter does no page arithmetic, so the view has
     * to track which page to ask for next.
     */
    @Override
    public void getMainLesson(String view, int page) {
        mRxManager.addIoSubscriber(mModel.getMainLesson(view, page), new ApiSubscriber<List<LessonData>>(new ResponseCallback<List<LessonData>>() {
            @Override
            public void onSuccess(String code, List<LessonData> data) {
                mView.getMainLessonSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * Success goes to onGetHeader, not to a method ending in Success like the other two requests.
     */
    @Override
    public void getHomeHeader() {
        mRxManager.addIoSubscriber(mModel.getHomeHeader(), new ApiSubscriber<List<HomeHeaderData>>(new ResponseCallback<List<HomeHeaderData>>() {
            @Override
            public void onSuccess(String code, List<HomeHeaderData> data) {
                mView.onGetHeader(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
