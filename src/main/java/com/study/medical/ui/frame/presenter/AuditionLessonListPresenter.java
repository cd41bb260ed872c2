/*
 * Loads one page of audition lessons for a category. The model's Observable is registered with
 * mRxManager through an ApiSubscriber, and the callback routes the list to getLessonlistSuccess or
 * the message to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.AuditionLessonListData;
import com.study.medical.ui.frame.contract.AuditionLessonListContract;

import java.util.List;

public class AuditionLessonListPresenter extends AuditionLessonListContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * page goes to the model as given; this presenter does no merging of successive pages, so the
     * view has to combine them.
     */
    @Override
    public void getLessonlist(String category_id, String category_code, int page) {
        mRxManager.addIoSubscriber(mModel.getLessonlist(category_id,category_code,page), new ApiSubscriber<List<AuditionLessonListData>>(new ResponseCallback<List<AuditionLessonListData>>() {
            @Override
            public void onSuccess(String code, List<AuditionLessonListData> data) {
                mView.getLessonlistSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
