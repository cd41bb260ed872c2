/*
 * Follows UpdateManager's self-update under Robolectric, from the notice dialog through a
 * DownloadManager download to the install prompt. A custom shadow widens the download cursor so
 * every column can be read, and records each cursor so the tests can check they are closed. The
 * test plays the provider's part itself. It edits the shadow request, notifies the
 * DownloadsManager content URI and, on success or failure, broadcasts ACTION_DOWNLOAD_COMPLETE,
 * then idles the main looper. The second test checks that a cancelled or failed download loses its
 * request and all its watchers.
 */
package com.study.medical.parts;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.widget.TextView;

import com.cyratro.library.widget.NumberProgressBar;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.utils.DownloadsManager;
import com.study.medical.utils.UpdateManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs SystemDownloads for every test in this class, in place of Robolectric's own
 * DownloadManager shadow.
 */
@Config(shadows = UpdateManagerTest.SystemDownloads.class)
public class UpdateManagerTest extends AppTest {

    /** Robolectric's download cursor answers getInt for the status only; the system's answers every column. */
    @Implements(DownloadManager.class)
    public static class SystemDownloads extends ShadowDownloadManager {
        /** every cursor handed out, to see that each is closed */
        static final List<Cursor> cursors = new ArrayList<>();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Copies each row of Robolectric's cursor into a MatrixCursor with six columns; the
            // reason column is written as 0 for every row.
            Cursor c = super.query(query);
            MatrixCursor out = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_LOCAL_URI,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
            // moveToFirst returns false on an empty cursor, so a query with no downloads gives an
            // empty MatrixCursor.
            for (boolean row = c.moveToFirst(); row; row = c.moveToNext()) {
                out.addRow(new Object[]{c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)),
                        c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)), 0,
                        c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)),
                        c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                        c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))});
            }
            // The source cursor is closed here; only the returned copies are recorded and checked
            // later.
            c.close();
            cursors.add(out);
            return out;
        }
    }

    private Activity activity;
    private DownloadManager downloads;

    @Before
    public void setUp() {
        // as on a device, the public folders (Download, ...) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Shows the notice of a (not forced) update and taps 立即升级; returns the progress dialog. */
    private Dialog startUpdate() {
        // The last argument is false, the update that the Javadoc calls not forced.
        new UpdateManager(activity).showNoticeDialog(server.getUrl() + "media/app.apk", "2.0", "修复问题", false);
        // Tapping the positive button must queue the download and show the progress dialog, which
        // is then the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The provider's side of a download: sets its state and tells the watchers as DownloadProvider does. */
    private void download(int status, long bytes, long total) {
        // Acts on the newest request, so each call drives the download that startUpdate queued
        // last.
        long id = downloadId();
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        request.setStatus(status);
        request.setBytesSoFar(bytes);
        request.setTotalSize(total);
        // The progress observer watches this URI; the broadcast below goes only to the end
        // receiver and only for a finished download.
        activity.getContentResolver().notifyChange(DownloadsManager.CONTENT_URI, null);
        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // Idling runs whatever the notification and the broadcast posted to the main looper before
        // the caller asserts.
        shadowOf(activity.getMainLooper()).idle();
    }

    private long downloadId() {
        // The cursor comes from SystemDownloads.query and is closed by try-with-resources;
        // moveToLast picks the newest row, and with no rows getLong throws.
        try (Cursor c = downloads.query(new DownloadManager.Query())) {
            c.moveToLast();
            return c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
    }

    /** Whether anything still watches the download: the progress observer or the end receiver. */
    private boolean watched() {
        // True while any content observer is registered on the downloads URI or any receiver still
        // matches ACTION_DOWNLOAD_COMPLETE.
        return !shadowOf(activity.getContentResolver()).getContentObservers(DownloadsManager.CONTENT_URI).isEmpty()
                || !shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty();
    }

    @Test
    public void updateShowsDownloadProgressThenOffersTheInstall() throws Exception {
        Dialog progressDialog = startUpdate();
        assertEquals(server.getUrl() + "media/app.apk",
                shadowOf(shadowOf(downloads).getRequest(downloadId())).getUri().toString());
        // A one-element array so the anonymous listener can write to it; -1 means no progress yet.
        final int[] shown = {-1};
        ((NumberProgressBar) progressDialog.findViewById(R.id.psb_progressbar)).setOnProgressBarListener(
                new NumberProgressBar.OnProgressBarListener() {
                    @Override
                    public void onProgressChange(int current, int max) {
                        shown[0] = current;
                    }
                });

        // 512 of 2048 bytes gives 512 × 100 / 2048 = 25, the value the bar must report.
        download(DownloadManager.STATUS_RUNNING, 512, 2048);
        assertEquals(25, shown[0]);

        byte[] apk = {80, 75, 3, 4};
        // The finished file is written under the public Downloads folder as asaoa.apk before
        // success is reported, which is where its bytes are read back from below.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "asaoa.apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        // Success must close the progress dialog, unregister both watchers and leave every cursor
        // queried so far closed.
        download(DownloadManager.STATUS_SUCCESSFUL, 2048, 2048);
        assertFalse(progressDialog.isShowing());
        assertFalse(watched());
        for (Cursor cursor : SystemDownloads.cursors) {
            assertTrue(cursor.isClosed());
        }
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals("是否确定开始安装？", ((TextView) install.findViewById(R.id.tv_content)).getText().toString());
        install.findViewById(R.id.btn_positive).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Only the read-permission bit is compared, so other flags on the intent make no
        // difference.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Opening the intent's content URI must give back exactly the bytes written above, so the
        // URI resolves to that file.
        try (InputStream in = activity.getContentResolver().openInputStream(intent.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }

    @Test
    public void cancelledOrFailedDownloadIsRemoved() {
        Dialog progressDialog = startUpdate();
        // Tapping btn_alert must close the dialog, remove the queued request and unregister both
        // watchers.
        progressDialog.findViewById(R.id.btn_alert).performClick();
        assertFalse(progressDialog.isShowing());
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertFalse(watched());

        startUpdate();
        // A failed download must be removed, show the retry toast and start no install.
        download(DownloadManager.STATUS_FAILED, 0, 2048);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals("下载失败请重试！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(
                com.cyratro.library.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(watched());
    }
}
