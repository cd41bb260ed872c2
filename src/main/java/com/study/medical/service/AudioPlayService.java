/*
 * Plays one audio track at a time from a URL for clients that bind to this service and register an
 * OnPlayStateListener. play() hands the URL to the shared MediaPlayer and prepares it
 * asynchronously. onPrepared starts playback, reports the duration and begins a one-second
 * progress loop on mPlayHandler. Completion, stop() and onDestroy each remove that loop before the
 * player is reset or released.
 */
package com.study.medical.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;

public class AudioPlayService extends Service {

    /**
     * Static, so each new service instance replaces the player shared by all instances; onDestroy
     * releases it.
     */
    public static MediaPlayer mMediaPlayer;

    public OnPlayStateListener mOnPlayStateListener;

    /**
     * Created in the constructor, so it posts to that thread's Looper; it drives the updateThread
     * loop.
     */
    private Handler mPlayHandler;

    public final IBinder binder = new PlayBinder();

    /**
     * Returned by onBind; getService() hands a bound client this instance so it can set the
     * listener and call play, pause or stop.
     */
    public class PlayBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }

    /**
     * Starts at -1 until setPosition is called; the service only stores it for callers.
     */
    private int position=-1;

    public AudioPlayService(){
        mPlayHandler = new Handler();

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();

                // The progress loop starts only when a listener is set, so a track prepared with
                // no listener never reports progress.
                if (mOnPlayStateListener != null) {
                    int duration = mMediaPlayer.getDuration();
                    mOnPlayStateListener.play(duration);
                    mPlayHandler.post(updateThread); //开启线程
                }
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Without this removal, updateThread would keep reposting itself every second
                // after the track ends.
                mPlayHandler.removeCallbacks(updateThread);
                mp.reset();

                if (mOnPlayStateListener != null) {
                    mOnPlayStateListener.complete();
                }

            }
        });

    }
    
    //当前播放时间获取
    Runnable updateThread = new Runnable() {
        // Reposts itself 1000 ms later, so it runs until removeCallbacks. For example, 3.2 s into
        // a track it reports 3200, since the position is in milliseconds.
        public void run() {
            if (mOnPlayStateListener != null) {
                int progress = mMediaPlayer.getCurrentPosition();
                mOnPlayStateListener.progress(progress);
            }
            //每秒重复执行
            mPlayHandler.postDelayed(updateThread, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    
    //播放指定url音频
    public void play(String url) throws IOException {

        // Only a playing track gets a complete() callback here; a paused track is reset below
        // without one.
        if (mMediaPlayer.isPlaying()) {
            stop();
            if (mOnPlayStateListener != null) {
                mOnPlayStateListener.complete(); //播放完成回调
            }
        }
        // A paused or still preparing track is dropped too: only an idle player takes a source.
        mPlayHandler.removeCallbacks(updateThread);
        mMediaPlayer.reset();
        //根据url播放音乐
        mMediaPlayer.setDataSource(url);
        // Returns at once, and playback begins in onPrepared. An IOException from setDataSource
        // reaches the caller before any preparation starts.
        mMediaPlayer.prepareAsync();//异步执行准备

    }
    
    //暂停
    public void pause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }
    
    //停止
    public void stop() {
        // The loop is removed first. If prepare throws, the exception is only printed and reset is
        // skipped, so the player stays stopped.
        mPlayHandler.removeCallbacks(updateThread); //移除线程
        mMediaPlayer.stop();
        try {
            mMediaPlayer.prepare();
            mMediaPlayer.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The loop is removed before release, so no posted run reads a released player.
        mPlayHandler.removeCallbacks(updateThread);
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
      
        super.onDestroy();
    }



    /**
     * play gets the duration in milliseconds once per prepared track. progress gets the position
     * in milliseconds each second. complete fires when a track ends, or when play() replaces one
     * that is playing.
     */
    public interface OnPlayStateListener {

        void play(int duration);

        void progress(int progress);

        void complete();
    }
    
    public int getPosition() {
        return position;
    }
    
    public void setPosition(int position) {
        this.position = position;
    }
     
    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.mOnPlayStateListener = onPlayStateListener;
    }

}
