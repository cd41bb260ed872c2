/*
 * Runs the in-app update flow on top of DownloadsManager: an offer dialog, then a progress dialog
 * while the APK downloads, then an install prompt that starts the system package installer.
 * Pressing upgrade opens the progress dialog before starting the download, so mProgressDialog
 * exists before any progress callback uses it. Progress arrives off the main thread and is posted
 * to the UI, while completion comes from the broadcast receiver and opens doInstall. For a forced
 * update all three dialogs are non-cancelable, and each negative or cancel button calls exitApp on
 * the ActivityManager instance instead of only closing.
 */
package com.study.medical.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.Gravity;

import com.cyratro.library.utils.ToastUtils;
import com.study.medical.ui.widget.AlertDialog;

import java.io.File;

public class UpdateManager {
    String versionNote;
    private Context mContext;
    private AlertDialog mProgressDialog;
    /**
     * Set by showNoticeDialog and read by downloadProgress, so downloadProgress relies on
     * showNoticeDialog having run first.
     */
    private boolean isForceUpdate;
    ActivityManager manager;

    public UpdateManager(Context context) {
        this.mContext = context;
        manager = new ActivityManager();
    }


    public void showNoticeDialog(final String url, String versionName, String versionNote, final boolean forceUpdate) {
        isForceUpdate = forceUpdate;
        AlertDialog.newInstance(mContext, AlertDialog.MODE_CHOICE)
                .setCancelAble(!forceUpdate)
                .setTitleText(Html.fromHtml("版本更新").toString())
                .setContentText(Html.fromHtml("<font color='#333333'><little><little>" + "版本：" + versionName + " <br /> 描述：" + versionNote + "</little></little></font>").toString(),
                        Gravity.LEFT, 0)
                .setButtonPositiveText("立即升级")
                .setButtonNegativeText(forceUpdate ? "退出" : "下次再说")
                .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                    @Override
                    public void onPositiveButton(AlertDialog dialog) {
                        downloadProgress();
                        DownloadsManager.getInstance().downLoadApk(mContext, url, "asaoa.apk", new DownloadsManager.ProgressListener() {
                            @Override
                            public void onProgress(long transferredBytes, long totalSize) {
                                // Casting to float before dividing keeps the fraction: 512000 of
                                // 2048000 bytes gives 25.0, which the progress bar shows as 25.
                                final double percent = (float) (transferredBytes * 100) / totalSize;
                                // mContext must be an Activity or this cast throws; runOnUiThread
                                // is needed because the observer calls back off the main thread.
                                Activity activity = (Activity) mContext;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.setProgress((int) percent);
                                    }
                                });
                            }

                            @Override
                            public void downloadFinish(String filePath) {
                                // Runs from the completion receiver on the main thread, so the
                                // install dialog can be shown directly.
                                doInstall(filePath, forceUpdate);
                                mProgressDialog.dismiss();
                            }

                            @Override
                            public void downloadFailure() {
                                ToastUtils.showShortToast(mContext, "下载失败请重试！");
                            }
                        });
                    }

                    @Override
                    public void onNegativeButton(AlertDialog dialog) {
                        if (forceUpdate) {
                            manager.exitApp();
                        } else {
                            dialog.dismiss();
                        }
                    }

                })
                .show();
    }

    public void downloadProgress() {
        mProgressDialog = AlertDialog.newInstance(mContext, AlertDialog.MODE_PROGRESS)
                .setCancelAble(!isForceUpdate)
                .setTitleText("正在下载")
                .setButtonAlertText(isForceUpdate ? "退出" : "取消下载")
                .setOnAlertDialogListener(new AlertDialog.OnAlertDialogListener() {
                    @Override
                    public void onAlertButton(AlertDialog dialog) {
                        // Cancels the download and deletes the partial file before closing; on a
                        // forced update the app then exits.
                        DownloadsManager.getInstance().removeDownload();
                        dialog.dismiss();
                        if (isForceUpdate) {
                            manager.exitApp();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .showDialog();
    }

    private void doInstall(final String filePath, final boolean forceUpdate) {
        AlertDialog.newInstance(mContext, AlertDialog.MODE_CHOICE)
                .setCancelAble(!forceUpdate)
                .setTitleText("提示")
                .setContentText("是否确定开始安装？",
                        Gravity.CENTER, 0)
                .setButtonPositiveText("安装")
                .setButtonNegativeText(forceUpdate ? "退出" : "下次再说")
                .setOnChoiceDialogListener(new AlertDialog.OnChoiceDialogListener() {
                    @Override
                    public void onPositiveButton(AlertDialog dialog) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Lets startActivity open the installer as a task of its own.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                        } else {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority must match a FileProvider declared in the manifest,
                            // and the file must lie under one of its configured roots, otherwise
                            // getUriForFile throws IllegalArgumentException.
                            Uri contentUri = FileProvider.getUriForFile(mContext, "com.cyratro.oa.fileprovider", new File(filePath));
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        }
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onNegativeButton(AlertDialog dialog) {
                        if (forceUpdate) {
                            manager.exitApp();
                        } else {
                            dialog.dismiss();
                        }
                    }

                })
                .show();
    }
}
