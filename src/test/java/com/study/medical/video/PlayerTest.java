/*
 * Exercises the video player screen under Robolectric: the route from a bought lesson's detail
 * page into PlayerActivity, the play URL chosen from the play-info answer, the handout banner, the
 * chapter menu and what a free lesson offers without Wi-Fi. Each test sets the network with wifi
 * before building an activity. Play info and menus arrive asynchronously, so the tests poll until
 * the player plays or the adapter exists. The PlayerView is read from the activity by reflection.
 */
package com.study.medical.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListView;

import com.dou361.ijkplayer.widget.PlayerView;
import com.google.gson.Gson;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.LessonDetailActivity;
import com.study.medical.ui.activity.MyLessonDetailActivity;
import com.study.medical.ui.activity.PlayerActivity;
import com.study.medical.ui.entity.VideoData;
import com.study.medical.ui.widget.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerTest extends AppTest {

    /** Makes the active network Wi-Fi or mobile, as CommUtils.isOpenWifi reads it. */
    static void wifi(boolean on) {
        // Builds a connected, available NetworkInfo of type Wi-Fi or mobile with subtype 0 and
        // makes it the active network of the shadowed ConnectivityManager; DownloadTest calls it
        // too.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static PlayerView player(PlayerActivity activity) {
        // PlayerActivity keeps its PlayerView in a private field named player; renaming that field
        // breaks these tests.
        return ReflectionHelpers.getField(activity, "player");
    }

    @Test
    public void myLessonPlaysTheSecondPlayUrlShowsHandoutsAndOpensBoughtChapters() {
        String mobile = "18800000801";
        logIn(mobile, "pwd801");
        server.markPurchase(mobile, "111");
        wifi(true);
        MyLessonDetailActivity detail = Robolectric.buildActivity(MyLessonDetailActivity.class,
                new Intent().putExtra("category_id", "111").putExtra("id", "1112")).setup().get();
        // The play control gets its listener only after the lesson detail has loaded, so the test
        // waits for it, then builds the player from the intent the detail page started.
        View play = detail.findViewById(R.id.iv_video_play);
        waitUntil(() -> play.hasOnClickListeners());
        play.performClick();
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        PlayerView player = player(activity);
        waitUntil(() -> player.isPlaying());
        // The play-info answer offers more than one entry and the second, the SD one, is played.
        assertEquals(server.getUrl() + "media/video.mp4?vid=vid1112&definition=SD", player.getPlaySource());
        // mNetWorkTypeTie stays false on Wi-Fi; the free-lesson test sees it true on mobile.
        assertFalse((Boolean) ReflectionHelpers.getField(player, "mNetWorkTypeTie"));
        // a video in one definition only plays that one
        String single = server.getUrl() + "media/video.mp4?vid=vid1112&definition=LD";
        // With a single PlayInfo there is no second entry, so that one URL is played.
        activity.getVideoSuccess(new Gson().fromJson("{\"PlayInfoList\":{\"PlayInfo\":[{\"PlayURL\":\"" + single + "\"}]}}", VideoData.class));
        assertEquals(single, player.getPlaySource());

        // handouts cover the player and pause it
        View banner = activity.findViewById(R.id.banner_view);
        activity.findViewById(R.id.tv_help).performClick();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.tv_help).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // the chapter menu of a bought course opens the lesson among my courses
        activity.findViewById(R.id.tv_menu).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_my_play_menu).getVisibility());
        ExpandableListView menu = activity.findViewById(R.id.exl_play_menu);
        waitUntil(() -> menu.getExpandableListAdapter() != null);
        // Flat position 1 of the menu is lesson 1111 of course 111, which is bought, so it opens
        // among my courses.
        menu.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyLessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1111", next.getStringExtra("id"));
        assertEquals("111", next.getStringExtra("category_id"));
    }

    @Test
    public void freeLessonWithoutWifiTellsThePlayerAndSendsChaptersAndBuyToTheCourse() {
        // On mobile data the free lesson still plays, but mNetWorkTypeTie is set and the download
        // control is hidden.
        wifi(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", "vid1211").putExtra("pic", "").putExtra("title", "慢性阻塞性肺疾病")
                .putExtra("id", "1211").putExtra("category_id", "121").putExtra("code", "LCYS-LC-NK");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        PlayerView player = player(activity);
        ExpandableListView menu = activity.findViewById(R.id.exl_play_menu);
        // Playback and the chapter menu load separately; both must be ready before the checks.
        waitUntil(() -> player.isPlaying() && menu.getExpandableListAdapter() != null);
        assertTrue((Boolean) ReflectionHelpers.getField(player, "mNetWorkTypeTie"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_download).getVisibility());

        // a chapter of a course not bought asks to buy first
        menu.performItemClick(null, 2, 0);
        // Flat position 2 is lesson 1212 of unbought course 121; nothing starts until the dialog's
        // positive button is pressed, which then opens that lesson's detail page.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1212", next.getStringExtra("id"));
        assertEquals("121", next.getStringExtra("category_id"));

        // The buy button opens the detail page of the lesson being played, 1211 of course 121.
        activity.findViewById(R.id.tv_buy).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LessonDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1211", next.getStringExtra("id"));
        assertEquals("121", next.getStringExtra("category_id"));
    }
}
