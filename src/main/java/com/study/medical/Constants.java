package com.study.medical;

import android.Manifest;

/**
 * 全局常量
 */
public final class Constants {
    /**
     * 应用在外部存储中的文件夹名
     */
    public static final String APP_NAME = "medical";

    /**
     * 应用需要的运行时权限
     */
    public static final String[] ALL_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
}
