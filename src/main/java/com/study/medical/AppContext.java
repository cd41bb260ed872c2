/*
 * Application that keeps a static reference to itself, tracks the most recently resumed activity
 * through lifecycle callbacks, starts the download controller and subscribes itself to the
 * EventBus. When an event tagged event_error_authorize is posted, it removes the stored token and
 * opens the login screen on the main thread.
 */
package com.study.medical;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.study.medical.download.DownloadController;
import com.study.medical.ui.activity.LoginActivity;
import com.study.medical.utils.SharedPrefUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 应用入口：记录当前显示的activity，初始化下载管理，处理登录失效
 */
public class AppContext extends Application {
    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    private static AppContext appContext;
    /**
     * Last resumed activity; it is cleared only when that same activity is destroyed, so it may
     * refer to one that is paused or stopped.
     */
    private Activity mCurrentActivity;

    public static AppContext getAppContext() {
        return appContext;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume overwrites the field, so it follows whichever activity came to the
                // front last.
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Comparing identity keeps the destruction of a background activity from clearing
                // the one in front.
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });
        DownloadController.getInstance().init(this);
        // Registration lets onAuthorizeError receive posts; the application never unregisters, so
        // the subscription lasts as long as the process.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录失效：清除token并进入登录页
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "event_error_authorize")
    public void onAuthorizeError(String msg) {
        // The message argument is not used; only the token entry is removed before the login
        // screen opens.
        SharedPrefUtil.removeKey(new String[]{"token_data"});
        Intent intent = new Intent(this, LoginActivity.class);
        // Starting an activity from the application context rather than from an activity requires
        // the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
