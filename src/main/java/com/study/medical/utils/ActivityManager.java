/*
 * Keeps one process-wide stack of open activities so they can all be finished at once or the whole
 * process ended. Activities enter through addActivity and leave through removeActivity, and
 * exitApp finishes every one before killing the process.
 */
package com.study.medical.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 管理打开的activity，所有实例共用一个栈
 */
public class ActivityManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static ActivityManager instance;

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy, so a removeActivity call made while an activity finishes cannot
        // change the list being walked.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }

    public void exitApp() {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
