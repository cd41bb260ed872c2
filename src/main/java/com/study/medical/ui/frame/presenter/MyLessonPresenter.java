/*
 * Drives a two-level category lookup. getUserCategory fetches the list for a level.
 * getUserCategorySub fetches the sub-data for one category_id and category_code pair. Each result
 * goes to its own view method, and either failure goes to showErrorMsg with the code dropped.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.MyLessonMianData;
import com.study.medical.ui.frame.contract.MyLessonContract;

import java.util.List;

public class MyLessonPresenter extends MyLessonContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getUserCategory(String level) {
        // The level string is passed through unchanged, and the List of MyLessonMianData reaches
        // getUserCategorySuccess exactly as received.
        mRxManager.addIoSubscriber(mModel.getUserCategory(level), new ApiSubscriber<List<MyLessonMianData>>(new ResponseCallback<List<MyLessonMianData>>() {
            @Override
            public void onSuccess(String code, List<MyLessonMianData> data) {
                mView.getUserCategorySuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getUserCategorySub(String category_id, String category_code) {
        // Both keys go to the model together, and the single CourseSubData reply goes to
        // getUserCategorySubSuccess.
        mRxManager.addIoSubscriber(mModel.getUserCategorySub(category_id, category_code), new ApiSubscriber<CourseSubData>(new ResponseCallback<CourseSubData>() {
            @Override
            public void onSuccess(String code, CourseSubData courseSubData) {
                mView.getUserCategorySubSuccess(courseSubData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
