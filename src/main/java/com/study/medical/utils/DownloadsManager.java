/*
 * Runs one APK download at a time through the system DownloadManager and reports it to a
 * ProgressListener. downLoadApk first drops the previous watchers, then enqueues the request and
 * keeps its id. It registers a ContentObserver on the downloads provider, and each change triggers
 * queryDownloadProgress and onProgress. It also registers a completion receiver, which runs
 * queryDownloadStatus to fire downloadFinish or downloadFailure and then unregisters both. The
 * manager, the last id and the listener are static and shared by the singleton, the observer and
 * the receiver, so a new download replaces whatever the earlier one reported to.
 */
package com.study.medical.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * 下载器管理类，使用系统提供的下载器
 */
public class DownloadsManager {

    private static DownloadManager mDownloadManager;
    private static long mLastDownloadId;
    private static ProgressListener progressListener;
    public final static Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private DownloadStatusObserver mStatusObserver;
    /** Where the observer and the receiver of the running download are registered. */
    private Context mContext;

    private volatile static DownloadsManager mInstance = null;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * static receiver reaches it here to unregister.
     */
    public static DownloadsManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadsManager();
        }
        return mInstance;
    }

    public void downLoadApk(Context context, String downLoadApkUrl, String fileName, ProgressListener listener) {
        progressListener = listener;
        // Must run before mContext is replaced, because unregister removes the old observer and
        // receiver through the context they were registered on.
        unregister();
        mContext = context;
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downLoadApkUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setTitle("下载文件名");
        request.setDescription("软件新版本下载");
        // 在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // 在系统下载管理界面中可见
        request.setVisibleInDownloadsUi(true);
        // The returned id is the only handle that later progress queries, status checks and
        // removal use.
        mLastDownloadId = mDownloadManager.enqueue(request);
        // With a null handler, onChange is delivered off the main thread, so listeners must post
        // UI work themselves.
        mStatusObserver = new DownloadStatusObserver(null);
        // 数据库有变化常由DownloadProvider发出
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, mStatusObserver);
        // The completion broadcast arrives for any finished download, and the receiver does not
        // filter by id.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 获取下载进度
     */
    private static void queryDownloadProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mLastDownloadId);
        Cursor cursor = mDownloadManager.query(query);
        // Filtering on a single id yields at most one row; with no row, for example after removal,
        // no progress callback is made.
        int fileSizeIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
        int bytesDLIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
        if (cursor != null && cursor.moveToFirst()) {
            int fileSize = cursor.getInt(fileSizeIdx);
            int bytesDL = cursor.getInt(bytesDLIdx);
            if (progressListener != null) {
                progressListener.onProgress(bytesDL, fileSize);
            }
        }
        cursor.close();
    }

    /**
     * 下载完成后，检测下载状态，判断是下载完成，还是下载失败
     */
    private static void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mLastDownloadId);
        String filePath = null;
        Cursor c = mDownloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);
            int fileUriIdx = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            String fileUri = c.getString(fileUriIdx);
            if (fileUri != null) {
                // COLUMN_LOCAL_URI holds a file URI; its path becomes the absolute path passed to
                // downloadFinish.
                filePath = new File(Uri.parse(fileUri).getPath()).getAbsolutePath();
            }
            c.getInt(reasonIdx);
            // Pending, paused and running only log or do nothing, since the receiver unregisters
            // right after this query.
            switch (status) {
                case DownloadManager.STATUS_PENDING:
                    Log.v("sohot", "STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_PAUSED:
                    Log.v("sohot", "STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    if (progressListener != null && filePath != null) {
                        progressListener.downloadFinish(filePath);
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    //清除已下载的内容
                    if (progressListener != null) {
                        progressListener.downloadFailure();
                    }
                    // remove cancels the entry in the system download manager and deletes whatever
                    // part of the file was saved.
                    mDownloadManager.remove(mLastDownloadId);
                    break;
            }
        }
        if (c != null) {
            c.close();
        }
    }

    // 接收下载完成后的广播
    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id is only logged; the status query always uses mLastDownloadId.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            Log.v("sohot", "" + id);
            queryDownloadStatus();
            // After the first completion broadcast the observer is dropped too, so no further
            // progress is reported.
            getInstance().unregister();
        }
    };

    /** Stops watching the download: after it has ended, was removed, or before another starts. */
    private void unregister() {
        // A null mContext means nothing is registered, so repeated calls do nothing instead of
        // letting unregisterReceiver throw for a receiver that is not registered.
        if (mContext != null) {
            mContext.getContentResolver().unregisterContentObserver(mStatusObserver);
            mContext.unregisterReceiver(receiver);
            mContext = null;
        }
    }

    /**
     * 数据库观察者负责重写onChange方法，在该方法内，通过当前开启下载任务的ID，获取当前的下载进度
     */
    static class DownloadStatusObserver extends ContentObserver {

        public DownloadStatusObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            queryDownloadProgress();
        }
    }

    public void removeDownload() {
        if (mDownloadManager != null) {
            // Cancels the most recent download and deletes its file; unregistering afterwards
            // detaches the listener from both watchers.
            mDownloadManager.remove(mLastDownloadId);
        }
        unregister();
    }

    /**
     * 下载进度回调接口
     */
    public interface ProgressListener {
        /**
         * Called from the observer's thread with bytes so far and total size, both read from the
         * provider as int values.
         */
        void onProgress(long transferredBytes, long totalSize);

        void downloadFinish(String filePath);

        void downloadFailure();
    }
}
