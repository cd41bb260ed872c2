/*
 * Reports a directory's size as text and deletes files under a path inside the app's internal
 * cache directory, passing the work to CacheManager.
 */
package com.study.medical.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理：统计目录大小，删除内部缓存下的子目录
 */
public class DataCleanManager {

    /**
     * 目录总大小，以M为单位保留两位小数，如 "0.00M"
     */
    public static String getCacheSize(File dir) throws Exception {
        return CacheManager.getFormatSize(CacheManager.getFileSize(dir));
    }

    /**
     * 删除 getCacheDir() + subPath 下的文件
     */
    public static void cleanInternalCache(Context context, String subPath) {
        // subPath is joined to the cache path with no separator added, so it has to begin with "/"
        // itself.
        CacheManager.deleteDirectoryFile(new File(context.getCacheDir().getPath() + subPath));
    }
}
