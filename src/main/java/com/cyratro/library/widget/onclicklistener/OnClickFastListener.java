/*
 * Wraps a click listener so that onFastClick runs only when at least 500 ms of elapsed realtime
 * have passed since the last click it let through.
 */
package com.cyratro.library.widget.onclicklistener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击：距上次有效点击不足500ms的点击被忽略
 */
public abstract class OnClickFastListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    /**
     * Starts one interval back, so the first click always passes; ignored clicks leave this value
     * unchanged.
     */
    private long mLastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onFastClick(v);
        }
    }

    public abstract void onFastClick(View v);
}
