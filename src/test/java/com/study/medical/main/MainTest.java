/*
 * Exercises the home activity under Robolectric. The tests read the expected titles straight from
 * the server with post, then search the view tree for those texts and tap them. start builds the
 * activity, keeps its controller for later newIntent calls and waits until page 1's first lesson
 * is shown. find is a depth-first search for an exact text match. tap climbs from the matching
 * view to the nearest ancestor with a click listener, so the click reaches the row or button that
 * handles it.
 */
package com.study.medical.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.LoginActivity;
import com.study.medical.ui.activity.MainActivity;
import com.study.medical.ui.activity.PlayerActivity;
import com.study.medical.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /**
     * Kept so a test can deliver new intents to the already running activity.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        final String firstLesson = lessons(1).get(0).getAsJsonObject().get("title").getAsString();
        // The first lesson's title is the readiness signal, since the lessons load asynchronously.
        waitUntil(() -> find(activity.getWindow().getDecorView(), firstLesson) != null);
        return activity;
    }

    private static JsonArray lessons(int page) {
        // Asks the server directly with the same view and page parameters and returns the data
        // array of lessons for that page.
        return post("api/main/lesson", "view", "index", "p", String.valueOf(page)).getAsJsonArray("data");
    }

    private static String currentTab(MainActivity activity) {
        return ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag();
    }

    /**
     * Children are searched in order and the first TextView whose whole text equals the given one
     * is returned; partial matches do not count, and null comes back when none matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view holding the text, or the nearest clickable parent, as a finger would. */
    private static void tap(View root, String text) {
        // The text may come with a later response, so the search waits for it first.
        waitUntil(() -> find(root, text) != null);
        View view = find(root, text);
        // The loop climbs until some ancestor has a click listener; if none has one, it eventually
        // fails with an exception rather than a clear assertion.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void homeShowsIconsNewsAndLessonsAndChangesPages() {
        // the icons, news and lessons come from separate requests: here the news come first, with
        // every row, and the icons last
        CountDownLatch icons = server.hold("options/homeiconlist");
        CountDownLatch lessonsHeld = server.hold("main/lesson");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // The news titles come from the main endpoint; the last one is the target because it sits
        // furthest down the list.
        JsonArray newsList = post("api/main").getAsJsonObject("data").getAsJsonArray("news");
        String lastNews = newsList.get(newsList.size() - 1).getAsJsonObject().get("title").getAsString();
        RecyclerView rows = activity.findViewById(R.id.rcv);
        waitUntil(() -> {
            // Each poll scrolls to the end because the recycler only binds rows near the visible
            // window, so the last news title is in the tree only once its row is bound.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return find(root, lastNews) != null;
        });
        // Back at the top, so the later searches find the rows there bound again.
        rows.scrollToPosition(0);
        lessonsHeld.countDown();
        String firstLesson = lessons(1).get(0).getAsJsonObject().get("title").getAsString();
        waitUntil(() -> find(root, firstLesson) != null);
        assertEquals("tab_home", currentTab(activity));
        String news = newsList.get(0).getAsJsonObject().get("title").getAsString();
        waitUntil(() -> find(root, news) != null);
        icons.countDown();
        // Each icon title must appear once the held icon request is released.
        for (JsonElement icon : post("api/options/homeiconlist").getAsJsonArray("data")) {
            waitUntil(() -> find(root, icon.getAsJsonObject().get("title").getAsString()) != null);
        }
        for (JsonElement lesson : lessons(1)) {
            assertTrue(find(root, lesson.getAsJsonObject().get("title").getAsString()) != null);
        }
        // "change" shows the next page, and after the last (short) page comes the first again
        final String second = lessons(2).get(0).getAsJsonObject().get("title").getAsString();
        tap(root, "换一换");
        waitUntil(() -> find(root, second) != null);
        // Checks the fixture shape the wrap relies on: page 3 is empty and page 2 has fewer than 3
        // lessons, so the second change returns to page 1.
        assertTrue(lessons(3).size() == 0 && lessons(2).size() < 3);
        final String first = lessons(1).get(0).getAsJsonObject().get("title").getAsString();
        tap(root, "换一换");
        waitUntil(() -> find(root, first) != null);
        // pulling down reloads: the spinner stops once the news are back
        final SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        // The spinner is set first and the private mListener field is invoked by hand, since no
        // pull gesture is performed; the wait then checks that the reload turns the spinner off.
        swipe.setRefreshing(true);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void headerIconsAndLessonsOpenTheirScreens() {
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        JsonArray icons = post("api/options/homeiconlist").getAsJsonArray("data");
        // Maps an icon's type to the tab it should select, 1 for courses and 2 for questions; type
        // 3 is handled before the array is read and opens a web page.
        String[] tabs = {"", "tab_course", "tab_questions"};
        for (JsonElement element : icons) {
            String title = element.getAsJsonObject().get("title").getAsString();
            int type = Integer.parseInt(element.getAsJsonObject().get("type").getAsString());
            tap(root, title);
            waitUntil(() -> true);
            if (type == 3) {
                Intent web = shadowOf(activity).getNextStartedActivity();
                assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
                assertEquals(element.getAsJsonObject().get("url").getAsString(), web.getStringExtra("url"));
            } else {
                assertEquals(tabs[type], currentTab(activity));
                // Returning to home puts the next icon back on screen for tap.
                activity.findViewById(android.R.id.tabs).findViewWithTag("tab_home").performClick();
            }
        }
        com.google.gson.JsonObject lesson = lessons(1).get(0).getAsJsonObject();
        tap(root, lesson.get("title").getAsString());
        // Tapping a lesson starts the player with its video url, id and category id.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(lesson.get("video").getAsString(), player.getStringExtra("url"));
        assertEquals(lesson.get("id").getAsString(), player.getStringExtra("id"));
        assertEquals(lesson.get("category_id").getAsString(), player.getStringExtra("category_id"));
    }

    @Test
    public void tabsAskForLoginUntilSignedIn() {
        MainActivity activity = start();
        View tabs = activity.findViewById(android.R.id.tabs);
        for (String tag : new String[]{"tab_course", "tab_questions", "tab_mine"}) {
            tabs.findViewWithTag(tag).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Home stays selected because login was requested instead of switching tabs.
            assertEquals("tab_home", currentTab(activity));
        }
        // the tab_main_change extra asks for login too when nobody is signed in
        controller.newIntent(new Intent().putExtra("tab_main_change", new String[]{"tab_mine"}));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once signed in, every tab switches directly and no other screen is started.
        logIn("13000000401", "pass401");
        for (String tag : new String[]{"tab_course", "tab_questions", "tab_mine"}) {
            tabs.findViewWithTag(tag).performClick();
            assertEquals(tag, currentTab(activity));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The extra also switches tabs when a user is signed in.
        controller.newIntent(new Intent().putExtra("tab_main_change", new String[]{"tab_home"}));
        assertEquals("tab_home", currentTab(activity));
    }

    @Test
    public void secondBackWithinTwoSecondsLeaves() {
        MainActivity activity = start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a confirmation toast and leaves the activity running.
        assertEquals(activity.getString(R.string.back_confirm), toastText());
        assertFalse(activity.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // This manager lets every permission check pass but turns System.exit into an exception,
        // so the exit status is captured without ending the test JVM; finally puts the previous
        // manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException expected) {
            exit = expected.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
        // The second press within the window exits with status 0; since the exception stops
        // execution at the exit call, finish must have been called before it.
        assertEquals("exit 0", exit);
        assertTrue(activity.isFinishing());
    }
}
