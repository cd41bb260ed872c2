/*
 * Activity tied to the video presenter and model; it gives 0 as its layout id and sets up no
 * views.
 */
package com.study.medical.ui.activity;

import android.os.Bundle;

import com.study.medical.base.BaseMvpActivity;
import com.study.medical.ui.frame.model.VideoModel;
import com.study.medical.ui.frame.presenter.VideoPresenter;

/**
 * 阿里视频播放器
 */

public class AliVideoPlayerActivity extends BaseMvpActivity<VideoPresenter,VideoModel> {




    @Override
    protected int initLayout() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
