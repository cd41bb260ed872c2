/*
 * Defines the MVP contract for downloaded videos. One Model call returns an RxJava Observable of
 * ResponseData wrapping VideoListData, and one abstract Presenter request takes the same String.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.VideoListData;

import java.util.List;

import rx.Observable;

public interface DownloadedContract {
    interface View extends BaseView{
        /**
         * The element type differs from the Model's result: this takes a list of
         * VideoListData.VideoInfo, not the whole VideoListData that getVideoList yields.
         */
        void onGetVideoListSuccess(List<VideoListData.VideoInfo> list);
        void showErrorMsg(String msg);
    }
    interface Model extends BaseModel{
        /**
         * Takes the comma-joined ids of the downloaded videos.
         */
        Observable<ResponseData<VideoListData>> getVideoList(String video_list);
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getVideoList(String video_list);
    }
}
