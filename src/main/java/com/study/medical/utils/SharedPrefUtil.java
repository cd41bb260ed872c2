/*
 * Reads and writes string and boolean values in one private preferences file, which is fetched
 * from the application context on each call so that no Activity is held.
 */
package com.study.medical.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.study.medical.AppContext;

/**
 * SharedPreferences存取工具
 */
public class SharedPrefUtil {
    private static final String FILE_NAME = "medical_sp";

    private static SharedPreferences getSp() {
        return AppContext.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getValue(String key, String def) {
        return getSp().getString(key, def);
    }

    public static boolean getValue(String key, boolean def) {
        return getSp().getBoolean(key, def);
    }

    public static void putValue(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a getValue that
        // follows already sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * Every removal goes into one editor and is applied together; keys that are not present are
     * ignored.
     */
    public static void removeKey(String[] keys) {
        SharedPreferences.Editor editor = getSp().edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
