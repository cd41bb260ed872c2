/*
 * Tests the course screens against the stub server: trial lessons by category, the trial lesson
 * list, the course tab of the main screen, package detail and payment, chapters with locked and
 * open lessons, and the user's bought courses. Small helpers read texts, count expandable-list
 * groups, find fragments once their views exist and tap child rows the way a finger would. next
 * checks which screen a tap started. server.hold keeps one route's answer back until its latch is
 * counted down, and server.markPurchase records a purchase so that a reload shows the bought
 * state.
 */
package com.study.medical.course;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyratro.library.widget.TagFlowLayout;
import com.cyratro.library.widget.pulltorefresh.RefreshLayout;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.AnswerActivity;
import com.study.medical.ui.activity.AuditionLessonActivity;
import com.study.medical.ui.activity.AuditionLessonListActivity;
import com.study.medical.ui.activity.ErrorexamActivity;
import com.study.medical.ui.activity.LessonChapterActivity;
import com.study.medical.ui.activity.LessonDetailActivity;
import com.study.medical.ui.activity.LoginActivity;
import com.study.medical.ui.activity.MainActivity;
import com.study.medical.ui.activity.MyExamListActivity;
import com.study.medical.ui.activity.MyLessonActivity;
import com.study.medical.ui.activity.MyLessonChapterActivity;
import com.study.medical.ui.activity.MyLessonDetailActivity;
import com.study.medical.ui.activity.PayActivity;
import com.study.medical.ui.activity.PlayerActivity;
import com.study.medical.ui.activity.QuestionChapterActivity;
import com.study.medical.ui.fragment.AuditionLessonFragment;
import com.study.medical.ui.fragment.LessonChapterFragment;
import com.study.medical.ui.fragment.LessonDetailFragment;
import com.study.medical.ui.fragment.MyLessonDetailFragment;
import com.study.medical.ui.fragment.MyLessonFragment;
import com.study.medical.ui.widget.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseTest extends AppTest {

    /**
     * Returns null when root has no view with that id.
     */
    private static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The screen the last tap started; idling lets ButterKnife take the next tap. */
    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so successive calls
        // check started screens one by one, in order.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text of the latest toast; ToastUtils shows it in its own view. */

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // returning.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a child row of an expandable list as a finger would. */
    private static void clickChild(ExpandableListView list, int group, int child) {
        // The group must be expanded for its child to have a flat position. For example, group 1
        // child 0, with group 0 collapsed and no header views, sits at flat position 2.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The row comes straight from the adapter, so the tap works whether or not that row was
        // laid out on screen.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
    }

    private static int groups(View root, int id) {
        ExpandableListView list = (ExpandableListView) root.findViewById(id);
        // Zero while the list or its adapter is missing, so it can be polled before the data
        // arrives.
        return list == null || list.getExpandableListAdapter() == null ? 0 : list.getExpandableListAdapter().getGroupCount();
    }

    @Test
    public void trialLessonsShowOneTabPerCategoryAndOpenTheirLessons() {
        // one page's answer is held: until it has come, that page's lesson row does nothing
        CountDownLatch held = server.hold("main/audition");
        // The trial lesson screen needs no extras.
        final AuditionLessonActivity activity = start(AuditionLessonActivity.class, new Intent());
        // Waits until both category pages have views and exactly one of them has its exam count
        // filled.
        waitUntil(() -> page(activity, "1") != null && page(activity, "2") != null
                && text(page(activity, "1").getView(), R.id.tv_examcount).isEmpty() != text(page(activity, "2").getView(), R.id.tv_examcount).isEmpty());
        // The page whose count is still empty is the one whose answer is being held.
        String waiting = text(page(activity, "1").getView(), R.id.tv_examcount).isEmpty() ? "1" : "2";
        page(activity, waiting).getView().findViewById(R.id.rl_lesson).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No screen was started: a lesson row ignores taps until its page's data has arrived.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Counting down the latch lets the held answer go out.
        held.countDown();
        waitUntil(() -> page(activity, "1") != null && "6".equals(text(page(activity, "1").getView(), R.id.tv_examcount)));
        // One pager page for each of the two categories.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        View page = page(activity, "1").getView();
        assertEquals("2025-08-23", text(page, R.id.tv_examdate));
        assertEquals("细胞膜的物质转运功能", text(page, R.id.tv_title));
        assertEquals("讲师：王建华", text(page, R.id.tv_time));
        assertEquals("第一篇 基础医学综合", text(page, R.id.tv_exam_title));

        page.findViewById(R.id.rl_lesson).performClick();
        Intent play = next(activity, PlayerActivity.class);
        // The player receives the lesson's video id as url, along with the category id.
        assertEquals("vid1111", play.getStringExtra("url"));
        assertEquals("111", play.getStringExtra("category_id"));
        // More lessons opens the list for this category by id and code; more exams opens the
        // chapter questions by code alone.
        page.findViewById(R.id.tv_more_lesson).performClick();
        Intent more = next(activity, AuditionLessonListActivity.class);
        assertEquals("1", more.getStringExtra("id"));
        assertEquals("LCYS", more.getStringExtra("code"));
        page.findViewById(R.id.tv_more_exam).performClick();
        assertEquals("LCYS", next(activity, QuestionChapterActivity.class).getStringExtra("code"));
    }

    /**
     * Matches a trial page by its "id" argument and returns it only once its view exists, so a
     * test never reads a page that has not been built.
     */
    private static Fragment page(FragmentActivity activity, String categoryId) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof AuditionLessonFragment && categoryId.equals(f.getArguments().getString("id")) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void trialLessonListShowsGroupsRefreshesAndPlays() {
        Intent intent = new Intent().putExtra("id", "1").putExtra("code", "LCYS");
        final AuditionLessonListActivity activity = start(AuditionLessonListActivity.class, intent);
        // The list is filled once three groups are shown.
        waitUntil(() -> groups(activity.getWindow().getDecorView(), R.id.exl_lesson) == 3);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.exl_lesson);
        assertEquals("生理学精讲", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.tv_name)).getText().toString());

        // Group 1 child 0 plays its video, and its id is passed as both url and id.
        clickChild(list, 1, 0);
        Intent play = next(activity, PlayerActivity.class);
        assertEquals("vid1121", play.getStringExtra("url"));
        assertEquals("1121", play.getStringExtra("id"));

        // pull down past the header: the list is asked for again and the header says it is done
        final RefreshLayout refresh = (RefreshLayout) activity.findViewById(R.id.refresh_lesson_list);
        // The four events share one timestamp and one x; the pull runs from y 10 to 400 before
        // release.
        long t = System.currentTimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 40, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // The header is the layout's second child, and it shows the refreshing text right after
        // release, before the new answer comes.
        assertEquals("正在刷新...", ((TextView) refresh.getChildAt(1)).getText().toString());
        // Once the answer replaces the refreshing text, the list still holds its three groups.
        waitUntil(() -> !"正在刷新...".equals(((TextView) refresh.getChildAt(1)).getText().toString()));
        assertEquals(3, groups(activity.getWindow().getDecorView(), R.id.exl_lesson));
    }

    @Test
    public void courseTabShowsTheTreeAndOpensPackagesAndMyClasses() {
        final MainActivity main = start(MainActivity.class, new Intent());
        // The course tab is found by its tag among the TabWidget's indicators, which RealTabHost
        // lets the real TabHost create.
        View tab = main.findViewById(android.R.id.tabs).findViewWithTag("tab_course");
        tab.performClick();
        // Without a login, tapping the tab opens the login screen instead.
        next(main, LoginActivity.class);

        // After logging in, the same tab shows categories in the left list and their groups in the
        // right expandable list.
        logIn("17000007001", "pwd777");
        tab.performClick();
        waitUntil(() -> main.findViewById(R.id.lv_course) != null && groups(main.getWindow().getDecorView(), R.id.exl_course) == 2);
        ListView left = (ListView) main.findViewById(R.id.lv_course);
        assertEquals(2, left.getAdapter().getCount());
        final ExpandableListView right = (ExpandableListView) main.findViewById(R.id.exl_course);
        // With the first category chosen, its first group holds two children.
        assertEquals(2, right.getExpandableListAdapter().getChildrenCount(0));

        // Choosing the second category reloads the right list, giving each of its two groups one
        // child.
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        waitUntil(() -> right.getExpandableListAdapter().getChildrenCount(0) == 1 && right.getExpandableListAdapter().getChildrenCount(1) == 1);
        clickChild(right, 1, 0);
        // That lesson package opens its detail screen, keyed by category id.
        assertEquals("221", next(main, LessonDetailActivity.class).getStringExtra("category_id"));

        // The my-class link opens the list of bought courses.
        main.findViewById(R.id.tv_my_class).performClick();
        next(main, MyLessonActivity.class);
    }

    /** The view of the first fragment of the given class that has one. */
    private static View fragmentView(FragmentActivity activity, Class<?> type) {
        // Fragments whose view is not built yet are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Opens a package's detail and waits until both the price and the chapter list have been
     * filled.
     */
    private static LessonDetailActivity packageDetail(String categoryId) {
        final LessonDetailActivity activity = start(LessonDetailActivity.class, new Intent().putExtra("category_id", categoryId));
        waitUntil(() -> fragmentView(activity, LessonDetailFragment.class) != null
                && text(fragmentView(activity, LessonDetailFragment.class), R.id.tv_money).length() > 0
                && groups(fragmentView(activity, LessonChapterFragment.class), R.id.exl_lesson) > 0);
        return activity;
    }

    /** The chosen package's tag shows white text on a coloured box. */
    private static boolean marked(TagFlowLayout tags, int position) {
        // A tag counts as chosen when its name text is drawn in white.
        return ((TextView) tags.getChildAt(position).findViewById(R.id.tv_name)).getCurrentTextColor() == Color.WHITE;
    }

    @Test
    public void packageDetailOffersPayUntilBoughtAndReloadsAfterPayment() {
        // Logged in but holding no purchase, so payment is still offered.
        logIn("17000007002", "pwd777");
        // before the detail has come, pay has no package to pay for
        CountDownLatch held = server.hold("lesson/detail");
        final LessonDetailActivity early = start(LessonDetailActivity.class, new Intent().putExtra("category_id", "111"));
        waitUntil(() -> fragmentView(early, LessonDetailFragment.class) != null);
        // A pay tap made before the detail has arrived starts nothing.
        fragmentView(early, LessonDetailFragment.class).findViewById(R.id.tv_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(early).getNextStartedActivity());
        held.countDown();
        // After the held answer is released, a fresh detail screen is loaded in full.
        LessonDetailActivity activity = packageDetail("111");
        // The second page of the order pager is titled chapters.
        assertEquals("章节", ((ViewPager) activity.findViewById(R.id.view_pager_order)).getAdapter().getPageTitle(1));
        final View detail = fragmentView(activity, LessonDetailFragment.class);
        assertEquals("生理学精讲", text(detail, R.id.tv_title));
        assertEquals("199.00", text(detail, R.id.tv_money));
        assertEquals("去支付", text(detail, R.id.tv_pay));
        TagFlowLayout tags = (TagFlowLayout) detail.findViewById(R.id.layout_tag_unit_level);
        assertEquals(2, tags.getChildCount());
        assertEquals("生理学单科班", text(tags.getChildAt(0), R.id.tv_name));
        assertEquals("生理学全程班", text(tags.getChildAt(1), R.id.tv_name));
        // The first package is chosen by default; tapping the second changes the price to 399.00
        // and marks only that one.
        assertTrue(marked(tags, 0) && !marked(tags, 1));
        tags.getChildAt(1).performClick();
        assertEquals("399.00", text(detail, R.id.tv_money));
        assertTrue(!marked(tags, 0) && marked(tags, 1));

        detail.findViewById(R.id.tv_pay).performClick();
        Intent pay = next(activity, PayActivity.class);
        // The pay screen receives the chosen package's pay data and its name.
        assertEquals("PKG111B", pay.getStringExtra("paydata"));
        assertEquals("生理学全程班", pay.getStringExtra("name"));
        // paid: PayActivity answers 129 and the detail, loaded again, offers no more payment
        server.markPurchase("17000007002", "111");
        // receiveResult hands result code 129 to the detail screen as if PayActivity had returned
        // it.
        shadowOf(activity).receiveResult(pay, 129, null);
        waitUntil(() -> "已支付".equals(text(detail, R.id.tv_pay)));
        // Once bought, the pay button shows paid and is disabled.
        assertFalse(detail.findViewById(R.id.tv_pay).isEnabled());
        assertEquals("支付成功", toastText());
    }

    @Test
    public void packageDetailClosesWhenItCannotBeLoaded() {
        // Category 999 is unknown to the server, so the screen shows the server's message and
        // closes.
        final LessonDetailActivity activity = start(LessonDetailActivity.class, new Intent().putExtra("category_id", "999"));
        waitUntil(() -> activity.isFinishing());
        assertEquals("分类不存在", toastText());
    }

    @Test
    public void chaptersTabOffersToBuyUntilBoughtThenOpensTheLesson() {
        logIn("17000007003", "pwd777");
        LessonDetailActivity activity = packageDetail("111");
        // a row that showed a locked lesson (no video) shows the download state again for a free one
        ExpandableListView chapters = (ExpandableListView) fragmentView(activity, LessonChapterFragment.class).findViewById(R.id.exl_lesson);
        // Child 1 of group 0 is the locked lesson and child 0 a free one.
        View row = chapters.getExpandableListAdapter().getChildView(0, 1, false, null, chapters);
        assertEquals(View.GONE, row.findViewById(R.id.tv_state).getVisibility());
        // Passing the locked row back as convertView makes the adapter reuse it, as a scrolling
        // list would.
        row = chapters.getExpandableListAdapter().getChildView(0, 0, false, row, chapters);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state).getVisibility());
        // Tapping the locked lesson before buying opens the app's AlertDialog.
        clickChild(chapters, 0, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Idling first lets any start the tap posted take place before checking that none
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once bought, a reloaded detail opens the same lesson instead of asking to buy.
        server.markPurchase("17000007003", "111");
        activity = packageDetail("111");
        clickChild((ExpandableListView) fragmentView(activity, LessonChapterFragment.class).findViewById(R.id.exl_lesson), 0, 1);
        Intent lesson = next(activity, MyLessonDetailActivity.class);
        // The lesson screen receives the lesson id and its category.
        assertEquals("1112", lesson.getStringExtra("id"));
        assertEquals("111", lesson.getStringExtra("category_id"));
    }

    @Test
    public void lessonChaptersPlayOpenLessonsAndSendLockedOnesToTheirPackage() {
        final LessonChapterActivity chapters = start(LessonChapterActivity.class, new Intent().putExtra("id", "111"));
        waitUntil(() -> groups(chapters.getWindow().getDecorView(), R.id.exl_lesson) == 2);
        ExpandableListView list = (ExpandableListView) chapters.findViewById(R.id.exl_lesson);
        // The free lesson plays at once.
        clickChild(list, 0, 0);
        assertEquals("vid1111", next(chapters, PlayerActivity.class).getStringExtra("url"));

        // The locked lesson asks the user to buy, and confirming opens the package detail for its
        // course.
        clickChild(list, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent buy = next(chapters, LessonDetailActivity.class);
        // the package screen it opens shows the course's packages and chapters
        final LessonDetailActivity detail = start(LessonDetailActivity.class, buy);
        waitUntil(() -> "199.00".equals(text(fragmentView(detail, LessonDetailFragment.class), R.id.tv_money)) && groups(fragmentView(detail, LessonChapterFragment.class), R.id.exl_lesson) == 2);

        // bought, the same lesson plays
        logIn("17000007004", "pwd777");
        server.markPurchase("17000007004", "111");
        // A fresh chapter screen reloads the lessons, now unlocked for this user.
        final LessonChapterActivity bought = start(LessonChapterActivity.class, new Intent().putExtra("id", "111"));
        waitUntil(() -> groups(bought.getWindow().getDecorView(), R.id.exl_lesson) == 2);
        clickChild((ExpandableListView) bought.findViewById(R.id.exl_lesson), 0, 1);
        assertEquals("vid1112", next(bought, PlayerActivity.class).getStringExtra("url"));
    }

    @Test
    public void myCoursesListWhatWasBoughtAndOpenItsLessons() {
        logIn("17000007005", "pwd777");
        // A single purchase, so the bought list should hold exactly one course.
        server.markPurchase("17000007005", "111");
        final MyLessonActivity mine = start(MyLessonActivity.class, new Intent());
        // The bought list shows one group containing a single course.
        waitUntil(() -> groups(fragmentView(mine, MyLessonFragment.class), R.id.exl_course) == 1);
        ExpandableListView courses = (ExpandableListView) fragmentView(mine, MyLessonFragment.class).findViewById(R.id.exl_course);
        assertEquals(1, courses.getExpandableListAdapter().getChildrenCount(0));
        clickChild(courses, 0, 0);
        Intent chapterIntent = next(mine, MyLessonChapterActivity.class);
        assertEquals("111", chapterIntent.getStringExtra("id"));

        final MyLessonChapterActivity chapters = start(MyLessonChapterActivity.class, chapterIntent);
        waitUntil(() -> groups(chapters.getWindow().getDecorView(), R.id.exl_lesson) == 2);
        // Group 1 child 0 is the lesson with id 1113.
        clickChild((ExpandableListView) chapters.findViewById(R.id.exl_lesson), 1, 0);
        Intent lessonIntent = next(chapters, MyLessonDetailActivity.class);
        assertEquals("1113", lessonIntent.getStringExtra("id"));

        final MyLessonDetailActivity lesson = start(MyLessonDetailActivity.class, lessonIntent);
        // Waits for the lesson's title before tapping its buttons.
        waitUntil(() -> "血液的组成和理化特性".equals(text(fragmentView(lesson, MyLessonDetailFragment.class), R.id.tv_title)));
        lesson.findViewById(R.id.iv_video_play).performClick();
        Intent play = next(lesson, PlayerActivity.class);
        assertEquals("vid1113", play.getStringExtra("url"));
        // Played from a bought lesson, the player is told type "mine" and given a serializable
        // help list with one entry.
        assertEquals("mine", play.getStringExtra("type"));
        assertEquals(1, ((List<?>) play.getSerializableExtra("help")).size());
        lesson.findViewById(R.id.tv_into_question).performClick();
        Intent practise = next(lesson, MyExamListActivity.class);
        // Practice opens the course's exam list with num "1"; the wrong and answer links open
        // their own screens.
        assertEquals("111", practise.getStringExtra("id"));
        assertEquals("1", practise.getStringExtra("num"));
        lesson.findViewById(R.id.tv_wrong).performClick();
        assertEquals("111", next(lesson, ErrorexamActivity.class).getStringExtra("id"));
        lesson.findViewById(R.id.tv_answer).performClick();
        next(lesson, AnswerActivity.class);
    }
}
