/*
 * Serves two independent requests for a user's lesson screen: the detail for one lesson id, and
 * the chapter list for a category_id. Each request reports to its own success method on the view.
 * Both send failures through the same showErrorMsg. The two calls share no state here, so the view
 * may issue them in either order.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.MyLessonDetailData;
import com.study.medical.ui.frame.contract.MyLessonDetailContract;

import java.util.List;

public class MyLessonDetailPresenter extends MyLessonDetailContract.Presenter {

    @Override
    public void onAttached() {

    }

    @Override
    public void getUserLessonDetail(String id) {
        // The id is forwarded unchanged, and the MyLessonDetailData reply is handed to the view as
        // is.
        mRxManager.addIoSubscriber(mModel.getUserLessonDetail(id), new ApiSubscriber<MyLessonDetailData>(new ResponseCallback<MyLessonDetailData>() {
            @Override
            public void onSuccess(String code, MyLessonDetailData myLessonDetailData) {
                mView.getUserLessonDetailSuccess(myLessonDetailData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getUserLessonList(String category_id) {
        // The reply is a List of LessonChapterData, handed to the view without being copied or
        // filtered.
        mRxManager.addIoSubscriber(mModel.getUserLessonList(category_id), new ApiSubscriber<List<LessonChapterData>>(new ResponseCallback<List<LessonChapterData>>() {
            @Override
            public void onSuccess(String code, List<LessonChapterData> lessonChapterDataList) {
                mView.getUserLessonListSuccess(lessonChapterDataList);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
