/*
 * Loads one video's data by passing video_id to the model's getVideo. The VideoData reply goes to
 * the view's getVideoSuccess, and a failure message goes to showErrorMsg.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.frame.contract.VideoContract;

public class VideoPresenter extends VideoContract.Presenter {
    @Override
    public void onAttached() {

    }

    @Override
    public void getVideo(String video_id) {
        // Every call registers a new subscriber with mRxManager, and the success code is dropped
        // before the view is called.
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
}
