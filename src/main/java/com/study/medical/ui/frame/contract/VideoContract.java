/*
 * MVP contract for loading one video by video_id. The Model returns an Observable of
 * ResponseData<VideoData>, the Presenter call returns nothing, and the View receives the VideoData
 * or an error message.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.VideoData;

import rx.Observable;

public interface VideoContract {

    interface View extends BaseView {
        void showErrorMsg(String msg);

        void getVideoSuccess(VideoData data);
    }

    interface Model extends BaseModel {
        Observable<ResponseData<VideoData>> getVideo(String video_id);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getVideo(String video_id);
    }
}
