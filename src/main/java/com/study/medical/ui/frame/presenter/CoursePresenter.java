/*
 * Loads the course catalog: top-level categories, then the sub-category data for a chosen
 * category_id. Each request goes through the model and mRxManager, and a callback hands the data
 * or the error message to the view.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.CourseData;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.frame.contract.CourseContract;

import java.util.List;

public class CoursePresenter extends CourseContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * Same request and result type as AuditionLessonPresenter.getCategory; isaudition is passed
     * through as given.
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
     * Only category_id is sent, and the reply is one CourseSubData object rather than a list.
     */
    @Override
    public void getCategorySub(String category_id) {
        mRxManager.addIoSubscriber(mModel.getCategorySub(category_id), new ApiSubscriber<CourseSubData>(new ResponseCallback<CourseSubData>() {
            @Override
            public void onSuccess(String code, CourseSubData data) {
                mView.getCategorySubSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
