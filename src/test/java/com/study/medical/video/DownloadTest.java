/*
 * Drives the app's video download paths end to end under Robolectric. A test logs in, marks a
 * course bought on the test server and sets the network type. It then taps a download control in
 * the player, the chapter list, the download list or the settings screen, and waits until
 * okdownload reports a state. Results are checked in three places that must agree: the file under
 * cache/video named by the vid, the ids and URLs kept in the sp_downloading preferences, and
 * DownloadController's task status. Each test uses its own phone number and vids.
 */
package com.study.medical.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.StatusUtil;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.download.DownloadController;
import com.study.medical.ui.activity.MyLessonChapterActivity;
import com.study.medical.ui.activity.PlayerActivity;
import com.study.medical.ui.activity.SettingActivity;
import com.study.medical.ui.activity.download.DownLoadActivity;
import com.study.medical.ui.activity.download.DownloadItemHolder;
import com.study.medical.ui.entity.MyLessonDetailData;
import com.study.medical.ui.widget.AlertDialog;
import com.study.medical.utils.SharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {
    /**
     * Expected content of media/video.mp4 on the test server; finished downloads are compared with
     * it byte for byte, and one test copies it into the cache to pose as an already finished
     * download.
     */
    private static final File MEDIA = new File("stubs/server/data/media/video.mp4");

    /** The text of the latest toast; ToastUtils shows it in its own view. */

    private static File videoFile(String vid) {
        // Downloads land in <cache>/video/<vid>, so the vid alone names the file: vid1122 becomes
        // cache/video/vid1122.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "video/" + vid);
    }

    /**
     * Preferences the download code writes: key downloaded_id holds the listed vids joined by
     * commas, and a key per vid holds that video's download URL.
     */
    private static SharedPreferences downloads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_downloading", Context.MODE_PRIVATE);
    }

    /** Whether the video is among the ids kept in sp_downloading. */
    private static boolean listed(String vid) {
        // Splitting on commas and matching whole entries keeps vid112 from matching inside
        // vid1122; a missing value splits into one empty entry, so no vid counts as listed.
        return Arrays.asList(downloads().getString("downloaded_id", "").split(",")).contains(vid);
    }

    private static boolean finished(String vid) {
        // Only COMPLETED counts as finished, so RUNNING, PENDING and UNKNOWN all read as not yet
        // done.
        return DownloadController.getInstance().getTaskStatus(vid) == StatusUtil.Status.COMPLETED;
    }

    /** The player as MyLessonDetailActivity opens it for a lesson of my courses. */
    private static PlayerActivity myLessonPlayer(String vid, String id, String categoryId) {
        // The url extra carries a vid rather than an address; the download URL later saved for it
        // ends in ?vid=<vid>&definition=SD, as the tests assert.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", vid).putExtra("pic", "").putExtra("title", "").putExtra("id", id)
                .putExtra("category_id", categoryId).putExtra("type", "mine")
                .putExtra("help", new ArrayList<MyLessonDetailData.HandoutlistBean>());
        // setup() runs create, start and resume, so the views exist and start-up work is posted
        // before the caller taps a control.
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /**
     * Robolectric starts no provider of the manifest and reports no free disk space: start
     * okdownload's provider as the system would and give the cache room for the video. Each test
     * has new data folders while FileProvider keeps the roots it read in a static cache: drop them.
     */
    @Before
    public void deviceForOkDownload() {
        // The authority is the one the manifest would give the provider: the application id
        // followed by com.liulishuo.okdownload.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.study.medical.com.liulishuo.okdownload");
        // Registers 1000 blocks for the cache folder, all of them free and available, so a
        // free-space check there sees room instead of zero.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1000, 1000, 1000);
        // Left in place, a cached entry would resolve content URIs against the previous test's
        // cache folder, and the view intent in the download-list test would not reach the new
        // file.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * performClick runs the button's listener directly, without touch events, so a dialog's
     * positive or negative button can be pressed by its id.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void playerDownloadLandsTheVideoInTheCacheAndKeepsItsState() throws Exception {
        String mobile = "18800000811";
        logIn(mobile, "pwd811");
        server.markPurchase(mobile, "112");
        // With Wi-Fi on, the player downloads without asking; the download-list test turns it off
        // to get the question dialog.
        PlayerTest.wifi(true);
        myLessonPlayer("vid1122", "1122", "112").findViewById(R.id.tv_download).performClick();
        // 开始下载 means start downloading; the test waits for this toast before it waits for
        // COMPLETED.
        waitUntil(() -> "开始下载".equals(toastText()));
        waitUntil(() -> finished("vid1122"));
        assertArrayEquals(Files.readAllBytes(MEDIA.toPath()), Files.readAllBytes(videoFile("vid1122").toPath()));
        assertTrue(listed("vid1122"));
        // The stored value is the server address plus media/video.mp4 with the vid and definition
        // SD, e.g. <server>media/video.mp4?vid=vid1122&definition=SD.
        assertEquals(server.getUrl() + "media/video.mp4?vid=vid1122&definition=SD", downloads().getString("vid1122", ""));
    }

    @Test
    public void chapterDownloadOfMyCourseShowsDownloadingThenDownloaded() {
        String mobile = "18800000812";
        logIn(mobile, "pwd812");
        server.markPurchase(mobile, "211");
        PlayerTest.wifi(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLessonChapterActivity.class).putExtra("id", "211");
        MyLessonChapterActivity activity = Robolectric.buildActivity(MyLessonChapterActivity.class, intent).setup().get();
        ExpandableListView list = activity.findViewById(R.id.exl_lesson);
        // Row 1 is the first row carrying a tv_state label, so the test waits for more than one
        // child before reading it.
        waitUntil(() -> list.getChildCount() > 1);
        TextView state = list.getChildAt(1).findViewById(R.id.tv_state);
        assertEquals("下载", state.getText().toString());
        // The label changes to 下载中 (downloading) and is disabled within the same click, before any
        // download progress.
        state.performClick();
        assertEquals("下载中", state.getText().toString());
        assertFalse(state.isEnabled());
        // The lesson in row 1 of course 211 has vid vid2111.
        waitUntil(() -> finished("vid2111"));
        assertTrue(videoFile("vid2111").isFile());

        // A fresh activity over the same intent must show 已下载 (downloaded), so the finished state
        // comes from stored data and not from the first screen's label.
        MyLessonChapterActivity again = Robolectric.buildActivity(MyLessonChapterActivity.class, intent).setup().get();
        ExpandableListView list2 = again.findViewById(R.id.exl_lesson);
        waitUntil(() -> list2.getChildCount() > 1);
        assertEquals("已下载", ((TextView) list2.getChildAt(1).findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void listedRefusedAndFinishedVideosAreNotDownloadedAgain() throws Exception {
        String mobile = "18800000813";
        logIn(mobile, "pwd813");
        server.markPurchase(mobile, "112");
        PlayerTest.wifi(true);
        View download = myLessonPlayer("vid1123", "1123", "112").findViewById(R.id.tv_download);
        download.performClick();
        waitUntil(() -> "开始下载".equals(toastText()));
        // A second tap on a listed vid answers 已在下载列表中 (already in the download list).
        download.performClick();
        assertEquals("已在下载列表中", toastText());

        // a lesson not bought: its play info is refused
        myLessonPlayer("vid1212", "1212", "121").findViewById(R.id.tv_download).performClick();
        // 获取视频信息失败 (failed to get video info) is the toast for the refused play info; the vid is
        // then not listed, as checked below.
        waitUntil(() -> "获取视频信息失败".equals(toastText()));

        // a file already finished in the video folder
        videoFile("vid1124").getParentFile().mkdirs();
        // The parent folder is made first because a fresh cache has no video folder, and
        // Files.copy would fail on a missing parent.
        Files.copy(MEDIA.toPath(), videoFile("vid1124").toPath());
        myLessonPlayer("vid1124", "1124", "112").findViewById(R.id.tv_download).performClick();
        // 已下载完成 means download finished; the asserts below show that the vid was neither listed
        // nor given a task, so this answer rests on the existing file alone.
        waitUntil(() -> "已下载完成".equals(toastText()));
        assertTrue(listed("vid1123"));
        assertFalse(listed("vid1212"));
        assertFalse(listed("vid1124"));
        // UNKNOWN rather than COMPLETED shows the controller holds no task for vid1124 even though
        // its file is complete.
        assertEquals(StatusUtil.Status.UNKNOWN, DownloadController.getInstance().getTaskStatus("vid1124"));
    }

    @Test
    public void downloadListAsksWithoutWifiResumesAndOpensTheFinishedVideo() throws Exception {
        String mobile = "18800000814";
        logIn(mobile, "pwd814");
        server.markPurchase(mobile, "221");
        // Mobile network together with the limit_wifi_download setting makes the player ask before
        // it downloads.
        PlayerTest.wifi(false);
        SharedPrefUtil.putValue("limit_wifi_download", true);
        myLessonPlayer("vid2212", "2212", "221").findViewById(R.id.tv_download).performClick();
        // The dialog is waited for, not expected at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The content asks: not on Wi-Fi, start downloading now?
        assertEquals("当前非WIFI环境，是否立即开始下载？", ((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
        // Declining writes no file but keeps the vid listed, which leaves an idle entry for the
        // download list below.
        click(ask, R.id.btn_negative);
        assertFalse(videoFile("vid2212").exists());
        assertTrue(listed("vid2212"));

        // the mine tab's download list
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownLoadActivity.class)).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // Exactly one row, for the vid declined above.
        waitUntil(() -> rcv.getChildCount() == 1);
        DownloadItemHolder holder = (DownloadItemHolder) rcv.findViewHolderForAdapterPosition(0);
        assertEquals("药品生产与经营管理", holder.mTitle.getText().toString());
        assertEquals(DownloadItemHolder.STATUS_IDLE, holder.getStatus());
        assertEquals(0, holder.mProgressBar.getProgress());

        // On mobile data the row's action asks again; its positive button starts the download, and
        // the status turns to DOWNLOADING at once, before the file completes.
        holder.mBtnAction.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        assertEquals(DownloadItemHolder.STATUS_DOWNLOADING, holder.getStatus());
        waitUntil(() -> holder.getStatus() == DownloadItemHolder.STATUS_COMPLETE);
        assertTrue(videoFile("vid2212").isFile());
        assertEquals(View.GONE, holder.mProgressBar.getVisibility());

        holder.itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // InputStream.readAllBytes needs Java 9 or later on the test JVM.
        try (InputStream in = activity.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(Files.readAllBytes(videoFile("vid2212").toPath()), in.readAllBytes());
        }
    }

    @Test
    public void clearingTheCacheRemovesEveryDownload() {
        String mobile = "18800000815";
        logIn(mobile, "pwd815");
        server.markPurchase(mobile, "221");
        PlayerTest.wifi(true);
        myLessonPlayer("vid2213", "2213", "221").findViewById(R.id.tv_download).performClick();
        waitUntil(() -> finished("vid2213"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_clear).performClick();
        // lets ButterKnife take taps again, also in the tests that follow
        shadowOf(Looper.getMainLooper()).idle();
        // 清除成功 means cleared successfully; afterwards the size label reads 0.00M and the file, the
        // listed id and the task record are all gone.
        assertEquals("清除成功", toastText());
        assertEquals("0.00M", ((TextView) settings.findViewById(R.id.tv_clear)).getText().toString());
        assertFalse(videoFile("vid2213").exists());
        assertFalse(listed("vid2213"));
        assertEquals(StatusUtil.Status.UNKNOWN, DownloadController.getInstance().getTaskStatus("vid2213"));

        // a download still running is cancelled with the rest, and writes nothing afterwards
        CountDownLatch media = server.hold("media/video.mp4");
        myLessonPlayer("vid2212", "2212", "221").findViewById(R.id.tv_download).performClick();
        waitUntil(() -> DownloadController.getInstance().getTaskStatus("vid2212") == StatusUtil.Status.RUNNING);
        settings.findViewById(R.id.ll_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        media.countDown();
        String url = server.getUrl() + "media/video.mp4?vid=vid2212&definition=SD";
        // okdownload's StatusUtil is asked by URL, parent folder and file name rather than through
        // the controller, whose record the clear drops; once that task stops running, no file may
        // exist.
        waitUntil(() -> StatusUtil.getStatus(url, videoFile("vid2212").getParent(), "vid2212") != StatusUtil.Status.RUNNING);
        assertFalse(videoFile("vid2212").exists());
    }
}
