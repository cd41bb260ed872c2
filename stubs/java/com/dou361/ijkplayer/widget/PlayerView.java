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

    private boolean mNetWorkTypeTie;
    private String mPlaySource;
    private boolean mPlaying;
    /** playing state saved by onPause, restored by onResume */
    private boolean mPlayingBeforePause;
    /** position in ms up to the last start */
    private long mPositionMs;
    private long mStartedAt;

    /** the screen, its layout and the settings below have nothing to draw on here */
    public PlayerView(Activity activity, View rootView) {
    }

    public PlayerView setTitle(String title) {
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbidTouch) {
        return this;
    }

    public PlayerView hideSteam(boolean isHide) {
        return this;
    }

    public PlayerView hideRotation(boolean isHide) {
        return this;
    }

    public PlayerView hideMenu(boolean isHide) {
        return this;
    }

    /**
     * The listener is dropped, so onPlayerBack is never called here; the library's PlayerView
     * calls it when its back control is tapped.
     */
    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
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
