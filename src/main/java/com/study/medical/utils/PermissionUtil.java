/*
 * Checks Android runtime permissions and, when one is refused, offers a dialog that leads to the
 * app's system settings page. checkPermissions is true only when getDeniedPermissions finds
 * nothing missing. verifyPermissions judges the results a permission request hands back, and
 * showTipsDialog starts the settings screen for a result under REQUEST_SETTINGS.
 */
package com.study.medical.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.study.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限工具
 */
public class PermissionUtil {
    /**
     * 从设置页返回时的请求码
     */
    public static final int REQUEST_SETTINGS = 16;

    /**
     * An empty permissions array gives true, since nothing can be denied.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    /**
     * Keeps the input order; a permission listed twice and not granted appears twice.
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as a cancelled request returns, counts as refused, unlike
        // checkPermissions with an empty list.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 提示权限被拒绝，并可进入应用设置页开启
     */
    public static void showTipsDialog(final Context context) {
        // context must be an Activity, because the confirm button casts it to start the settings
        // page for a result.
        new AlertDialog.Builder(context)
                .setMessage(R.string.permission_refuse)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI makes the settings intent open this app's own details
                        // page rather than a list.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        ((Activity) context).startActivityForResult(intent, REQUEST_SETTINGS);
                    }
                }).show();
    }
}
