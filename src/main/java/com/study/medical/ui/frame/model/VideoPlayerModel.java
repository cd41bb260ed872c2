/*
 * Provides the player screen's two requests, video data by video_id and the chapter list for a
 * category, both delegated to the service with no local state.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.frame.contract.VideoPlayerContract;

import rx.Observable;

public class VideoPlayerModel implements VideoPlayerContract.Model {
    @Override
    public Observable<ResponseData<VideoData>> getVideo(String video_id) {
        return RetrofitClient.getInstance().service.getVideo(video_id);
    }

    /**
     * The contract method getLessonIndex maps to the service's getLessonList, passing category_id
     * through unchanged.
     */
    @Override
    public Observable<ResponseData<LessonChapterListData>> getLessonIndex(String category_id) {
        return RetrofitClient.getInstance().service.getLessonList(category_id);
    }
}
