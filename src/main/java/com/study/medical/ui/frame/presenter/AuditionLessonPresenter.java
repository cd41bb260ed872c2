/*
 * Serves the audition-lesson home with two independent requests: the category list, and the main
 * audition content for one category. Each is registered with mRxManager and answered through a
 * ResponseCallback that forwards the data, or the error message, to the view.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.MainAuditionLessonData;
import com.study.medical.ui.frame.contract.AuditionLessonContract;

import java.util.List;

public class AuditionLessonPresenter extends AuditionLessonContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * isaudition is passed through as a string; CoursePresenter issues the same getCategory
     * request and gets the same CourseData list type back.
     */
    @Override
    public void getCategory(String isaudition) {
        mRxManager.addIoSubscriber(mModel.getCategory(isaudition), new ApiSubscriber<List<CourseData>>(new ResponseCallback<List<CourseData>>() {
            @Override
            public void onSuccess(String code, List<CourseData> data) {
                mView.getCategorySuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * Nothing here orders this call after getCategory, so the view chooses which category_id and
     * category_code to send.
     */
    @Override
    public void getMianAudition(String category_id, String category_code) {
        mRxManager.addIoSubscriber(mModel.getMianAudition(category_id,category_code), new ApiSubscriber<MainAuditionLessonData>(new ResponseCallback<MainAuditionLessonData>() {
            @Override
            public void onSuccess(String code, MainAuditionLessonData data) {
                mView.getMianAuditionSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
