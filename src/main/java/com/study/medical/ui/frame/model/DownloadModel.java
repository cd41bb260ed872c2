/*
 * Forwards the video_list string to the shared service and returns the VideoListData Observable
 * unchanged. The format of that string is set by the caller, not built here.
 */
package com.study.medical.ui.frame.model;

import com.study.medical.net.ResponseData;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.entity.VideoListData;
import com.study.medical.ui.frame.contract.DownloadedContract;

import rx.Observable;

public class DownloadModel implements DownloadedContract.Model {


    @Override
    public Observable<ResponseData<VideoListData>> getVideoList(String video_list) {
        return RetrofitClient.getInstance().service.getVideoList(video_list);
    }


}
