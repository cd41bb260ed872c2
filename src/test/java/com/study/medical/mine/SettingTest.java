/*
 * Covers the settings and feedback screens. The first test places a file in the download
 * controller's default folder and sets limit_wifi_download before SettingActivity starts, so the
 * cache label and both switches start from known values. It then toggles both switches, checks
 * that SharedPrefUtil now holds the opposite flags, and follows the about and feedback rows to
 * their activities. The second test submits feedback padded with spaces, waits for the screen to
 * finish, and checks that the server stored it trimmed.
 */
package com.study.medical.mine;

import android.widget.EditText;

import com.cyratro.library.widget.SwitchButton;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.download.DownloadController;
import com.study.medical.ui.activity.AboutUsActivity;
import com.study.medical.ui.activity.FeedBackActivity;
import com.study.medical.ui.activity.SettingActivity;
import com.study.medical.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import static com.study.medical.mine.MineUi.click;
import static com.study.medical.mine.MineUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    @Test
    public void settingsShowTheCacheSizeKeepTheWifiSwitchesAndOpenAboutAndFeedback() throws Exception {
        File video = DownloadController.getDefaultParentFile(RuntimeEnvironment.getApplication());
        video.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(video, "v1"), "rw")) {
            // The file is set to 1536 * 1024 = 1572864 bytes, which is 1.5 MB and must show as
            // 1.50M.
            file.setLength(1536 * 1024);
        }
        // Set before the activity exists, because the switch states are checked right after setup.
        SharedPrefUtil.putValue("limit_wifi_download", true);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        SwitchButton play = activity.findViewById(R.id.swb_play);
        SwitchButton download = activity.findViewById(R.id.swb_download);
        assertFalse(play.isChecked());
        assertTrue(download.isChecked());
        assertEquals("1.50M", text(activity, R.id.tv_clear));
        play.performClick();
        download.performClick();
        // The fallback default is the opposite of the expected value, so the check passes only if
        // the click stored the value.
        assertTrue(SharedPrefUtil.getValue("limit_wifi_play", false));
        assertFalse(SharedPrefUtil.getValue("limit_wifi_download", true));

        click(activity.findViewById(R.id.ll_about_us));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.ll_feedback));
        assertEquals(FeedBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        logIn("11000000006", "pwd116");
        final FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        ((EditText) activity.findViewById(R.id.editText)).setText("  视频有时卡顿  ");
        activity.mRightLayout.performClick();
        waitUntil(activity::isFinishing);
        assertEquals("反馈成功", toastText());
        // The server keeps feedback per account, and the first entry must be the text with its
        // surrounding spaces removed.
        assertEquals("视频有时卡顿", server.feedbacks("11000000006").get(0));
    }
}
