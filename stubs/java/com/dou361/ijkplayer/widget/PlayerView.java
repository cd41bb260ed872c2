// Stand-in for the ijkplayer wrapper library (com.dou361.ijkplayer), not served by any registry:
// no video is decoded or drawn. It keeps the source, the play/pause state and a position that
// advances with the clock while "playing", so the screen around it can run.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.View;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;

public class PlayerView {

    private final Activity mActivity;
    private final View mRootView;
    private String mTitle;
    private int mScaleType;
    private boolean mForbidTouch;
    private boolean mHideSteam;
    private boolean mHideRotation;
    private boolean mHideMenu;
    private boolean mNetWorkTypeTie;
    private OnPlayerBackListener mPlayerBackListener;
    private String mPlaySource;
    private boolean mPlaying;
    /** playing state saved by onPause, restored by onResume */
    private boolean mPlayingBeforePause;
    /** position in ms up to the last start */
    private long mPositionMs;
    private long mStartedAt;

    public PlayerView(Activity activity, View rootView) {
        mActivity = activity;
        mRootView = rootView;
    }

    public PlayerView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        mScaleType = scaleType;
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        mForbidTouch = forbidTouch;
        return this;
    }

    public PlayerView hideSteam(boolean isHide) {
        mHideSteam = isHide;
        return this;
    }

    public PlayerView hideRotation(boolean isHide) {
        mHideRotation = isHide;
        return this;
    }

    public PlayerView hideMenu(boolean isHide) {
        mHideMenu = isHide;
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        mPlayerBackListener = listener;
        return this;
    }

    /** a new source starts from the beginning, paused */
    public PlayerView setPlaySource(String url) {
        mPlaySource = url;
        mPlaying = false;
        mPositionMs = 0;
        return this;
    }

    public PlayerView setNetWorkTypeTie(boolean isGoneNetWorkTypeTie) {
        mNetWorkTypeTie = isGoneNetWorkTypeTie;
        return this;
    }

    public PlayerView startPlay() {
        if (mPlaySource != null && !mPlaying) {
            mPlaying = true;
            mStartedAt = SystemClock.elapsedRealtime();
        }
        return this;
    }

    public PlayerView pausePlay() {
        if (mPlaying) {
            mPositionMs = getCurrentPosition();
            mPlaying = false;
        }
        return this;
    }

    /** position in ms */
    public int getCurrentPosition() {
        long position = mPositionMs;
        if (mPlaying) {
            position += SystemClock.elapsedRealtime() - mStartedAt;
        }
        return (int) position;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public String getPlaySource() {
        return mPlaySource;
    }

    public PlayerView onPause() {
        mPlayingBeforePause = mPlaying;
        pausePlay();
        return this;
    }

    public PlayerView onResume() {
        if (mPlayingBeforePause) {
            startPlay();
        }
        return this;
    }

    public PlayerView onDestroy() {
        pausePlay();
        mPlayingBeforePause = false;
        return this;
    }

    public PlayerView onConfigurationChanged(Configuration newConfig) {
        return this;
    }

    /** there is no fullscreen mode to leave, so back is never consumed */
    public boolean onBackPressed() {
        return false;
    }
}
