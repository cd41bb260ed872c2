/*
 * Wraps android.util.Log so that all output can be switched off through the public isOpen flag,
 * and a null tag or message is logged as an empty string. Each method returns what Log returns, or
 * 0 when logging is off.
 */
package com.cyratro.library.utils;

import android.util.Log;

/**
 * <br>----------------------
 * <br>【log工具类】
 */
public class LogUtils {
    private LogUtils() {
    }

    /**
     * 是否开启log
     */
    public static boolean isOpen = true;

    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    public static final int ASSERT = 5;

    /**
     * Every method checks isOpen first, so switching it off at run time silences the next call and
     * makes it return 0.
     */
    public static int v(String tag, String msg) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.v(tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.v(tag, msg, tr);
    }

    public static int d(String tag, String msg) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.d(tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.d(tag, msg, tr);
    }

    public static int i(String tag, String msg) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.i(tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.i(tag, msg, tr);
    }

    public static int w(String tag, String msg) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.w(tag, msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.w(tag, msg, tr);
    }

    /**
     * There is no message here, so only the tag is defaulted, and Log prints the throwable's stack
     * trace.
     */
    public static int w(String tag, Throwable tr) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        return Log.w(tag, tr);
    }

    public static int e(String tag, String msg) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        if (!isOpen) return 0;

        if (tag == null) tag = "";
        if (msg == null) msg = "";
        return Log.e(tag, msg, tr);
    }

    /**
     * Prints the stack trace to standard error and also logs e.toString() at error level with an
     * empty tag; a null exception logs nothing and returns 0.
     */
    public static int e(Exception e) {
        if (!isOpen) return 0;

        int logCode = 0;
        if (e != null) {
            e.printStackTrace();
            logCode = Log.e("", e.toString());
        }
        return logCode;
    }
}
