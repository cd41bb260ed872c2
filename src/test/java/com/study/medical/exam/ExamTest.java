/*
 * Drives the exam screens end to end under Robolectric. Each test logs in, and for bought tests
 * records a purchase, then builds activities from intents, clicks rows and buttons, and follows
 * the next started activity's intent into the next screen. The helpers build reader intents and
 * wait until lists or pager pages are populated. They also pick options and step the main looper,
 * so asynchronous responses and delayed page turns land before assertions. The pager helpers page,
 * current and choose read the adapter's current fragment, so they may be used only after reader
 * has waited for the first page to be laid out.
 */
package com.study.medical.exam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.AnswerCardActivity;
import com.study.medical.ui.activity.BuyExamActivity;
import com.study.medical.ui.activity.CollectActivity;
import com.study.medical.ui.activity.ErrorReadActivity;
import com.study.medical.ui.activity.ErrorexamActivity;
import com.study.medical.ui.activity.ExamListActivity;
import com.study.medical.ui.activity.MainActivity;
import com.study.medical.ui.activity.MyExamListActivity;
import com.study.medical.ui.activity.MyQuestionActivity;
import com.study.medical.ui.activity.QuestionChapterActivity;
import com.study.medical.ui.activity.ReadActivity;
import com.study.medical.ui.activity.ScoreActivity;
import com.study.medical.ui.adapter.MyReaderPageAdapter;
import com.study.medical.ui.entity.CourseSubData;
import com.study.medical.ui.entity.ExamIndexData;
import com.study.medical.ui.fragment.MyReadFragment;
import com.study.medical.utils.ReadViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends AppTest {

    /**
     * setup runs create, start and resume, so views and adapters exist on return; data loaded
     * asynchronously may still be missing, which is why callers wrap lookups in waitUntil.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * These three string extras are the same ones the list screens put on their final intents, as
     * the drill-down tests check after their loops.
     */
    private static Intent read(String typeId, String typeCode, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra("type_id", typeId).putExtra("type_code", typeCode).putExtra("name", name);
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each start
     * can be checked once; if nothing was started the intent is null and getComponent throws
     * instead of failing the assertion.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A fresh row view is inflated from the adapter only so there is a view to pass; the position
     * is also passed as the row id, so listeners reading the id see the position.
     */
    private static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Waits until the list shows rows and returns it. */
    private static ListView rows(Activity activity, int id) {
        // The id is looked up again on every poll because the list may not be in the layout yet;
        // the count check keeps the wait going until the asynchronous load has filled the adapter.
        waitUntil(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter().getCount() > 0);
        return activity.findViewById(id);
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The reader once its questions are paged, its current page laid out. */
    private static <T extends Activity> T reader(Class<T> cls, Intent intent) {
        // Opening alone is not enough, since the questions arrive asynchronously and the pager
        // creates its fragment later.
        T activity = open(cls, intent);
        ReadViewPager pager = activity.findViewById(R.id.readerViewPager);
        // Short-circuit order matters: page() casts and dereferences the adapter, so it is only
        // reached once the adapter is set, and the fragment's view is checked last because it is
        // created after the fragment.
        waitUntil(() -> pager.getAdapter() != null && page(activity) != null && page(activity).getView() != null);
        return activity;
    }

    private static MyReadFragment page(Activity activity) {
        ReadViewPager pager = activity.findViewById(R.id.readerViewPager);
        // The pager's adapter must be the app's page adapter, which keeps track of the fragment
        // shown for the current item.
        return ((MyReaderPageAdapter) pager.getAdapter()).getCurrentFragment();
    }

    private static int current(Activity activity) {
        return ((ReadViewPager) activity.findViewById(R.id.readerViewPager)).getCurrentItem();
    }

    /** Picks option i of the current question and waits for the pager to turn (or not, on the last). */
    private static ListView choose(Activity activity, int i) {
        // The options are taken from the current fragment before the click, so the returned list
        // belongs to the answered question, not to the page the pager turns to.
        ListView options = page(activity).getView().findViewById(R.id.lv_answer);
        int before = current(activity);
        // before and count let the wait tell the last question from the rest: on the last page no
        // turn is expected.
        int count = ((ReadViewPager) activity.findViewById(R.id.readerViewPager)).getAdapter().getCount();
        clickRow(options, i);
        waitUntil(() -> {
            // Each poll advances the main looper clock by 100 ms, so a page turn that the click
            // posted with a delay can fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // && binds tighter than ||, so this means: on the last page, or turned by exactly one
            // page and the new page's view exists. Example: with 3 questions, before 0 waits for
            // item 1, and before 2 passes at once.
            return before == count - 1 || current(activity) == before + 1 && page(activity).getView() != null;
        });
        return options;
    }

    /** A button of the reader's bottom bar (the page's analysis reuses the id tv_answer). */
    private static View bar(Activity activity, int id) {
        // Searching only under the parent of tv_collect confines the lookup to the bottom bar, so
        // an id that also occurs inside the page resolves to the bar's button.
        return ((View) activity.findViewById(R.id.tv_collect).getParent()).findViewById(id);
    }

    /** Clicks a ButterKnife-bound view; its debouncer takes clicks again once the looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean chosen(ListView options, int i) {
        // The flag is read from the adapter's data item, not the row view, so it shows the model
        // state that the server response updates.
        return ((ExamIndexData.OptionBean) options.getAdapter().getItem(i)).isChoose();
    }

    private static void pressPositive() {
        // The latest dialog Robolectric recorded must be the one to confirm; the isShowing check
        // fails early if it never appeared or was already dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    private static void bought(String mobile) {
        logIn(mobile, "pwd999");
        // The purchase is recorded for bank id "1", the id that the bank-level intents carry in
        // the buy and my-questions tests.
        server.markPurchase(mobile, "1");
    }

    @Test
    public void questionsTabDrillsFromCategoryToQuestions() {
        logIn("19000000001", "pwd999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabWidget) main.findViewById(android.R.id.tabs)).findViewWithTag("tab_questions").performClick();
        ListView categories = rows(main, R.id.lv_question);
        ExpandableListView subs = main.findViewById(R.id.exl_question);
        // Two groups belong to the category selected at start; the waits below watch group 0's
        // name to tell which category's sub-categories are loaded.
        waitUntil(() -> subs.getExpandableListAdapter() != null && subs.getExpandableListAdapter().getGroupCount() == 2);
        // a tap on another category shows its own sub-categories
        clickRow(categories, 1);
        waitUntil(() -> "药学专业知识".equals(((CourseSubData.SubBean) subs.getExpandableListAdapter().getGroup(0)).getName()));
        clickRow(categories, 0);
        waitUntil(() -> "基础医学".equals(((CourseSubData.SubBean) subs.getExpandableListAdapter().getGroup(0)).getName()));
        // the first child of the first group: 生理学精讲
        subs.performItemClick(null, 1, 0);
        Intent intent = next(main, ExamListActivity.class);
        assertEquals("111", intent.getStringExtra("id"));
        // Three list levels: each intent carries num equal to its level, and the third level's row
        // opens ReadActivity, whose extras are checked after the loop.
        for (int level = 1; level <= 3; level++) {
            assertEquals(String.valueOf(level), intent.getStringExtra("num"));
            ExamListActivity list = open(ExamListActivity.class, intent);
            clickRow(rows(list, R.id.lv_exam), 0);
            intent = next(list, level == 3 ? ReadActivity.class : ExamListActivity.class);
        }
        assertEquals("e111", intent.getStringExtra("type_id"));
        assertEquals("E111", intent.getStringExtra("type_code"));
        assertEquals("细胞的基本功能", intent.getStringExtra("name"));
        // The home activity is still alive after the drill-down, so its my-questions button is
        // checked last.
        click(main.findViewById(R.id.tv_my_questions));
        next(main, MyQuestionActivity.class);
    }

    @Test
    public void trialChaptersOpenTheLessonLevel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionChapterActivity.class)
                .putExtra("id", "1").putExtra("code", "LCYS");
        QuestionChapterActivity chapters = open(QuestionChapterActivity.class, intent);
        // The chapter screen's first row skips straight to level 2 of the list, with the chapter's
        // set id e1.
        clickRow(rows(chapters, R.id.lv_exam), 0);
        Intent lessons = next(chapters, ExamListActivity.class);
        assertEquals("2", lessons.getStringExtra("num"));
        assertEquals("e1", lessons.getStringExtra("type_id"));
        ExamListActivity list = open(ExamListActivity.class, lessons);
        assertEquals(2, rows(list, R.id.lv_exam).getAdapter().getCount());
    }

    @Test
    public void boughtPractiseMarksAnswersAndHandsInFromTheToolbar() {
        bought("19000000002");
        ReadActivity read = reader(ReadActivity.class, read("e111", "E111", "细胞的基本功能"));
        // The answer-card toast marks the card data as loaded before the card button's state is
        // read.
        waitUntil(() -> "答题卡初始化成功！".equals(toastText()));
        assertTrue(bar(read, R.id.tv_answer_card).isEnabled());
        // q1: D is right; the pager turns at once and the option is marked when the server took it
        ListView options = choose(read, 3);
        waitUntil(() -> chosen(options, 3));
        assertFalse(chosen(options, 0));
        TextView option = options.getAdapter().getView(3, null, options).findViewById(R.id.tv_content);
        assertEquals("D. 膜上钠-钾泵的作用", option.getText().toString());
        // q2: B is wrong
        ListView second = choose(read, 1);
        waitUntil(() -> chosen(second, 1));
        // right_layout is the toolbar's hand-in control; it asks for confirmation in a dialog
        // before the score screen starts.
        read.findViewById(R.id.right_layout).performClick();
        pressPositive();
        ScoreActivity score = open(ScoreActivity.class, next(read, ScoreActivity.class));
        // The right-count text is the signal that the score data arrived, after which the other
        // fields are read.
        waitUntil(() -> text(score, R.id.tv_right).endsWith("1"));
        // Worked numbers: 1 right of 2 answered matches the 50% rate, and the grid has one cell
        // for each of the three questions, the unanswered third included.
        assertEquals("33分", text(score, R.id.tv_score));
        assertEquals("错误（题）\n1", text(score, R.id.tv_wrong));
        assertEquals("正确率\n50%", text(score, R.id.tv_right_sec));
        assertEquals(3, ((GridView) score.findViewById(R.id.gv_answer)).getAdapter().getCount());
    }

    @Test
    public void answeringTheLastQuestionHandsIn() {
        bought("19000000003");
        ReadActivity read = reader(ReadActivity.class, read("e121", "E121", "蛋白质的结构与功能"));
        // Three picks answer all three questions; on the last page choose returns without a turn,
        // and a buyer's final answer starts the score screen with no dialog pressed.
        choose(read, 0);
        choose(read, 0);
        choose(read, 0);
        next(read, ScoreActivity.class);
    }

    @Test
    public void unboughtPractiseOffersThePackagesInsteadOfHandingIn() {
        logIn("19000000004", "pwd999");
        ReadActivity read = reader(ReadActivity.class, read("e111", "E111", "细胞的基本功能"));
        // Logged in but not bought: the card and collect buttons in the bar are disabled from the
        // start.
        assertFalse(bar(read, R.id.tv_answer_card).isEnabled());
        assertFalse(bar(read, R.id.tv_collect).isEnabled());
        choose(read, 0);
        choose(read, 0);
        choose(read, 0);
        // no answer was sent (the server would have refused it with a toast), no score opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, ShadowToast.shownToastCount());
        // The dialog after the last question offers the packages; confirming it opens the buy
        // screen with the bank's id and code.
        pressPositive();
        Intent buy = next(read, BuyExamActivity.class);
        assertEquals("1", buy.getStringExtra("id"));
        assertEquals("LCYS", buy.getStringExtra("code"));
        // The buy screen is the only start, so no score screen was opened.
        assertNull(shadowOf(read).getNextStartedActivity());
    }

    @Test
    public void answerCardShowsDoneAndUndone() {
        bought("19000000005");
        ReadActivity read = reader(ReadActivity.class, read("e111", "E111", "细胞的基本功能"));
        ListView options = choose(read, 0);
        waitUntil(() -> chosen(options, 0));
        click(bar(read, R.id.tv_answer_card));
        AnswerCardActivity card = open(AnswerCardActivity.class, next(read, AnswerCardActivity.class));
        // Counts on the card: one answered, and two of the three still open.
        waitUntil(() -> text(card, R.id.tv_done).equals("已做：1"));
        assertEquals("未做：2", text(card, R.id.tv_no_done));
        assertEquals("细胞的基本功能", text(card, R.id.tv_title));
        assertEquals(3, ((GridView) card.findViewById(R.id.gv_answer)).getAdapter().getCount());
    }

    @Test
    public void showAnswerTogglesAndCollectFillsTheFavourites() {
        bought("19000000006");
        // before the questions have come, show-answer and collect do nothing
        CountDownLatch index = server.hold("exam/exam_list");
        ReadActivity early = open(ReadActivity.class, read("e111", "E111", "细胞的基本功能"));
        click(bar(early, R.id.tv_answer));
        click(bar(early, R.id.tv_collect));
        // Releasing the latch lets the held request finish; a second reader is opened and used for
        // the rest of the test.
        index.countDown();
        ReadActivity read = reader(ReadActivity.class, read("e111", "E111", "细胞的基本功能"));
        View analysis = page(read).getView().findViewById(R.id.ll_answer);
        assertEquals(View.GONE, analysis.getVisibility());
        // Each click of the bar's answer button flips the current page's analysis between GONE and
        // VISIBLE.
        click(bar(read, R.id.tv_answer));
        assertEquals(View.VISIBLE, analysis.getVisibility());
        click(bar(read, R.id.tv_answer));
        assertEquals(View.GONE, analysis.getVisibility());
        click(bar(read, R.id.tv_collect));
        waitUntil(() -> "收藏成功！".equals(toastText()));
        // The favourites list is opened directly; its first row is the set just collected, and its
        // reader holds only the one collected question.
        CollectActivity collect = open(CollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class));
        clickRow(rows(collect, R.id.lv_collect), 0);
        ReadActivity favourites = reader(ReadActivity.class, next(collect, ReadActivity.class));
        assertEquals(1, ((ReadViewPager) favourites.findViewById(R.id.readerViewPager)).getAdapter().getCount());
        assertEquals("细胞的基本功能", text(favourites, R.id.tv_toolbar_title));
    }

    @Test
    public void aWrongAnswerShowsUpInTheWrongAnswerList() {
        bought("19000000007");
        ReadActivity read = reader(ReadActivity.class, read("e111", "E111", "细胞的基本功能"));
        // D on q1 is the right answer and C on q2 is wrong, so only q2 should appear in the
        // wrong-answer list.
        choose(read, 3);
        ListView wrong = choose(read, 2);
        waitUntil(() -> chosen(wrong, 2));
        MyQuestionActivity mine = open(MyQuestionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class));
        click(mine.findViewById(R.id.tv_wrong));
        ErrorexamActivity errors = open(ErrorexamActivity.class, next(mine, ErrorexamActivity.class));
        ListView sets = rows(errors, R.id.lv_error_exam);
        assertEquals(1, sets.getAdapter().getCount());
        clickRow(sets, 0);
        // The wrong-answer reader holds only the missed question, identified by its title text.
        ReadActivity again = reader(ReadActivity.class, next(errors, ReadActivity.class));
        assertEquals(1, ((ReadViewPager) again.findViewById(R.id.readerViewPager)).getAdapter().getCount());
        assertTrue(((TextView) page(again).getView().findViewById(R.id.tv_title)).getText().toString().contains("神经细胞静息电位"));
    }

    @Test
    public void myQuestionBanksDrillToTheirQuestions() {
        bought("19000000008");
        MyQuestionActivity mine = open(MyQuestionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyQuestionActivity.class));
        ListView banks = rows(mine, R.id.lv_my_question);
        assertEquals(1, banks.getAdapter().getCount());
        clickRow(banks, 0);
        Intent intent = next(mine, MyExamListActivity.class);
        assertEquals("1", intent.getStringExtra("id"));
        // The same three-level walk as on the questions tab, but through MyExamListActivity; its
        // final intent also carries list=YES.
        for (int level = 1; level <= 3; level++) {
            assertEquals(String.valueOf(level), intent.getStringExtra("num"));
            MyExamListActivity list = open(MyExamListActivity.class, intent);
            clickRow(rows(list, R.id.lv_exam), 0);
            intent = next(list, level == 3 ? ReadActivity.class : MyExamListActivity.class);
        }
        assertEquals("e111", intent.getStringExtra("type_id"));
        assertEquals("YES", intent.getStringExtra("list"));
    }

    @Test
    public void errorReaderShowsAnswersCollectsAndTurnsOnAChoice() {
        // its @OnClick literals name these ids
        assertEquals(2131755249, R.id.tv_answer);
        assertEquals(2131755251, R.id.tv_collect);
        assertEquals(2131755253, R.id.tv_answer_card);
        bought("19000000009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErrorReadActivity.class)
                .putExtra("type_id", "e111").putExtra("type_code", "E111").putExtra("name", "细胞的基本功能");
        // As in the favourites test, the list request is held so the first clicks reach a reader
        // without questions.
        CountDownLatch index = server.hold("exam/exam_list");
        ErrorReadActivity early = open(ErrorReadActivity.class, intent);
        click(bar(early, R.id.tv_answer));
        click(bar(early, R.id.tv_collect));
        index.countDown();
        ErrorReadActivity read = reader(ErrorReadActivity.class, intent);
        click(bar(read, R.id.tv_answer));
        assertEquals(View.VISIBLE, page(read).getView().findViewById(R.id.ll_answer).getVisibility());
        click(bar(read, R.id.tv_collect));
        waitUntil(() -> "收藏成功！".equals(toastText()));
        ListView options = choose(read, 3);
        // Unlike the other readers' checks, the pager must already be on item 1 when choose
        // returns.
        assertEquals(1, current(read));
        waitUntil(() -> chosen(options, 3));
    }
}
