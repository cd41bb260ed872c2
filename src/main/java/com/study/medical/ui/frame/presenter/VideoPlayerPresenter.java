/*
 * Serves a video player screen with two independent requests. getVideo loads VideoData for a
 * video_id, and getLessonIndex loads a LessonChapterListData for a category_id. Each result goes
 * to its own view success method. Failures from either share showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.frame.contract.VideoPlayerContract;

public class VideoPlayerPresenter extends VideoPlayerContract.Presenter {


    @Override
    public void onAttached() {
    }

    @Override
    public void getVideo(String video_id) {
        // The video_id passes to the model unchanged, and the VideoData reply goes to
        // getVideoSuccess.
        mRxManager.addIoSubscriber(mModel.getVideo(video_id), new ApiSubscriber<VideoData>(new ResponseCallback<VideoData>() {
            @Override
            public void onSuccess(String code, VideoData videoData) {
                mView.getVideoSuccess(videoData);
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void getLessonIndex(String category_id) {
        // The category_id is forwarded unchanged, and the LessonChapterListData reply reaches
        // getLessonIndexSuccess as received.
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
}
