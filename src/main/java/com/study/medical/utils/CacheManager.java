/*
 * Locates, measures and empties two cache folders: a "cache" subfolder inside the app's internal
 * cache directory and image_manager_disk_cache inside its external cache directory. The path
 * getters and the clean methods each build these paths on their own, so a renamed folder must
 * change in both places. getCacheSizes adds the byte counts from getFileSize and formats the total
 * as megabytes.
 */
package com.study.medical.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * @Function 功能作用描述：缓存管理
 */
public class CacheManager {

    /**
     * 内部存储-获取本地缓存目录
     */
    public static String getInternalCacheDir(Context context) {
        File cacheDir = new File(context.getCacheDir().getPath() + "/cache");
        return cacheDir.getPath();
    }

    /**
     * 外部存储-获取glide图片缓存目录
     */
    public static String getGlideImageCacheDir(Context context) {
        File cacheDir = new File(context.getExternalCacheDir().getPath() + "/image_manager_disk_cache");
        return cacheDir.getPath();
    }

    /**
     * 内部存储-清除本地缓存
     */
    public static void cleanInternalCache(Context context) {
        File cacheDir = new File(context.getCacheDir().getPath() + "/cache");
        deleteDirectoryFile(cacheDir);
    }

    /**
     * 清除glide图片缓存
     */
    public static void cleanGlideImageCache(Context context) {
        File cacheDir = new File(context.getExternalCacheDir().getPath()+ "/image_manager_disk_cache");
        deleteDirectoryFile(cacheDir);
    }


    /**
     * 清除目录下的文件
     */
    public static void deleteDirectoryFile(File filePath) {
        try {
            // A null or missing path is skipped. A directory is deleted only if it was already
            // empty when listed; otherwise only its contents go, recursively, so the folder and
            // any subfolders emptied on the way remain. Any exception is printed and swallowed, so
            // callers never see a failure.
            if (filePath == null || !filePath.exists())
                ;
            else if (filePath.isDirectory()) {
                File[] files = filePath.listFiles();
                if (files.length == 0)
                    filePath.delete();
                for (File file : files) {
                    deleteDirectoryFile(file);
                }
            } else {
                filePath.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取缓存文件的总大小，加上sd卡的缓存
     */
    public static String getCacheSizes(File fileCache, File fileImg) throws Exception {
        long cacheSize = getFileSize(fileCache);
        long cacheImgSize = getFileSize(fileImg);
        return getFormatSize(cacheSize + cacheImgSize);
    }


    /**
     * 获取缓存文件大小
     */
    public static long getFileSize(File filePath) {
        // Adds the length of every file below the directory, recursing into subfolders; a null or
        // missing path yields 0, and an exception part way through returns the sum so far.
        long size = 0;
        try {
            if (filePath == null || !filePath.exists())
                ;
            else {
                File[] fileList = filePath.listFiles();
                for (File file : fileList) {
                    if (file.isDirectory()) {
                        size = size + getFileSize(file);
                    } else {
                        size = size + file.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 将字节数转换为以M为单位的字符串，保留两位小数
     */
    public static String getFormatSize(double num) {
        // Example: 1572864 bytes is 1536 KB, which is 1.5 MB and prints as "1.50M". Passing
        // through Double.toString lets BigDecimal parse exponent forms such as 9.5367431640625E-7
        // (one byte), which rounds and prints as "0.00M" through toPlainString.
        double kiloByte = num / 1024;
        double megaByte = kiloByte / 1024;
        String result;
        result = Double.toString(megaByte);
        BigDecimal b  = new BigDecimal(result);
        result = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        return result + "M";
    }

}
