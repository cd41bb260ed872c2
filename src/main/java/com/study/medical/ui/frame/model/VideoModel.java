/*
 * Fetches one video's data by video_id through the service, returning the Observable unsubscribed;
 * VideoPlayerModel makes the same call.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.frame.contract.VideoContract;

import rx.Observable;

public class VideoModel implements VideoContract.Model {
    @Override
    public Observable<ResponseData<VideoData>> getVideo(String video_id) {
        return RetrofitClient.getInstance().service.getVideo(video_id);
    }
}
