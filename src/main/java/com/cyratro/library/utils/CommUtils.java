/*
 * Static helpers that share no state except the "comm_utils" preferences file used by getDeviceId.
 * They check for Wi-Fi, build a device id that falls back to a stored random id, and create a
 * directory on external storage. They also turn a media Uri into a file path, copying the content
 * to the cache dir when no path is found. The rest compute a lowercase hex MD5 and look for chars
 * outside a set of allowed ranges.
 */
package com.cyratro.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 常用工具
 */
public class CommUtils {

    /**
     * 当前网络是否为wifi
     */
    public static boolean isOpenWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so the manager is checked before asking it for the
        // active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only a connected network of type WIFI counts; having no active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 设备标识：ANDROID_ID，取不到时使用保存在本地的随机id
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // Fallback path: a random UUID with its dashes removed (32 hex chars) is stored under
        // device_id, so later calls return the same stored value.
        SharedPreferences sp = context.getSharedPreferences("comm_utils", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * 外部存储下的图片目录，不存在则创建
     */
    public static File getExternalPhotoPath(String dirName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 由Uri获取文件路径；content类型查询_data列，查不到时复制到缓存目录
     */
    public static String getMediaPathFromUri(Context context, Uri uri) {
        // file Uris already carry their path, so no query is made for them.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = null;
        try {
            // Content Uris are queried for the _data column; any exception is printed and leaves
            // path null, so the copy below runs.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no path (null or empty), the stream is copied in 8192-byte chunks to a cache file
        // named with the current time in ms. If that copy fails, path stays null and null is
        // returned.
        if (TextUtils.isEmpty(path)) {
            File file = new File(context.getCacheDir(), "media_" + System.currentTimeMillis());
            InputStream in = null;
            OutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * MD5加密，32位小写
     */
    public static String md5Encode(String str) {
        try {
            // Hashes the UTF-8 bytes of str; any exception yields an empty string instead of a
            // hash.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so %02x prints two lowercase hex
                // digits (byte -1 becomes ff); 16 digest bytes give 32 chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 是否含有表情字符
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        // Checks UTF-16 chars, not code points, so each half of a surrogate pair is tested on its
        // own.
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Allowed are 0x0, tab, LF, CR, 0x20..0xD7FF and 0xE000..0xFFFD. Surrogate halves
            // (0xD800..0xDFFF), used by every character above U+FFFF, fall outside and return
            // true. So do other control chars, e.g. 0x1.
            boolean normal = c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                    || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (!normal) {
                return true;
            }
        }
        return false;
    }
}
