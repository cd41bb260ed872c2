/*
 * MVP contract for the video player screen, which needs both a chapter index and a single video.
 * The two Model calls are separate, and each has its own Presenter method and View success
 * callback. The video call has the same shape as in VideoContract.
 */
package com.study.medical.ui.frame.contract;

import com.cyratro.library.mvp.BaseModel;
import com.cyratro.library.mvp.BasePresenter;
import com.cyratro.library.mvp.BaseView;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.entity.LessonChapterListData;
import com.study.medical.ui.entity.VideoData;

import rx.Observable;

public interface VideoPlayerContract {

    interface View extends BaseView {
        void showErrorMsg(String msg);

        void getLessonIndexSuccess(LessonChapterListData data);

        void getVideoSuccess(VideoData data);
    }

    interface Model extends BaseModel {
        /**
         * Keyed by category_id rather than by a lesson or video id.
         */
        Observable<ResponseData<LessonChapterListData>> getLessonIndex(String category_id);

        Observable<ResponseData<VideoData>> getVideo(String video_id);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getLessonIndex(String category_id);

        public abstract void getVideo(String video_id);
    }
}
