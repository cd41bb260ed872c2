/*
 * Looks up details for downloaded videos: the videoList string is sent to the model, and the view
 * receives the video info from the reply.
 */
package com.study.medical.ui.frame.presenter;

import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.ui.entity.VideoListData;
import com.study.medical.ui.frame.contract.DownloadedContract;

public class DownloadPresenter extends DownloadedContract.Presenter {
    /**
     * Only data.getVideo_info() reaches the view, not the whole VideoListData; videoList is passed
     * as one string, whatever list it encodes.
     */
    @Override
    public void getVideoList(String videoList) {
        mRxManager.addIoSubscriber(mModel.getVideoList(videoList), new ApiSubscriber<VideoListData>(new ResponseCallback<VideoListData>() {
            @Override
            public void onSuccess(String code, VideoListData data) {
                mView.onGetVideoListSuccess(data.getVideo_info());
            }

            @Override
            public void onFailure(String code, String msg) {
                mView.showErrorMsg(msg);
            }
        }));
    }

    @Override
    public void onAttached() {

    }
}
