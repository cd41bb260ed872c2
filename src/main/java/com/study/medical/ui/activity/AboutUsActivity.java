/*
 * Shows the about-us screen: a fixed layout with its title and a back icon in the toolbar.
 */
package com.study.medical.ui.activity;

import android.os.Bundle;

import com.study.medical.R;
import com.study.medical.base.BaseActivity;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {


    @Override
    protected int initLayout() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setToolbarTitleText(getResources().getString(R.string.about_us));
        setToolbarLeftImageView(R.mipmap.ic_back_black);
    }
}
