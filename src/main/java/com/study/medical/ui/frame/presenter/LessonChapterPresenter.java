/*
 * Loads lesson chapters for a category in two ways. getLessonIndex returns one
 * LessonChapterListData object, and getUserLessonList returns a list of LessonChapterData items.
 * Both forward results to their own view method and report failures as a message only.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.LessonChapterData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.frame.contract.LessonChapterContract;

import java.util.List;

public class LessonChapterPresenter extends LessonChapterContract.Presenter {
    @Override
    public void onAttached() {

    }

    /**
     * A category_id alone selects the chapter index; the reply is a single object rather than a
     * list.
     */
    @Override
    public void getLessonIndex(String category_id) {
        mRxManager.addIoSubscriber(mModel.getLessonIndex(category_id), new ApiSubscriber<LessonChapterListData>(new ResponseCallback<LessonChapterListData>() {
            @Override
            public void onSuccess(String code, LessonChapterListData data) {
                mView.getLessonIndexSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    /**
     * Independent of getLessonIndex: each sends its own request, and the results reach separate
     * view methods in whatever order the requests finish.
     */
    @Override
    public void getUserLessonList(String category_id) {
        mRxManager.addIoSubscriber(mModel.getUserLessonList(category_id), new ApiSubscriber<List<LessonChapterData>>(new ResponseCallback<List<LessonChapterData>>() {
            @Override
            public void onSuccess(String code, List<LessonChapterData> data) {
                mView.getUserLessonListSuccess(data);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }
}
