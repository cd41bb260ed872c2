/*
 * Checks the search screen. A keyword entered through the keyboard's search action fills the
 * lesson and exam sections, and each more link opens SearchMoreActivity with the same keyword and
 * a list of the same length. A keyword with no hits must hide both sections, even right after a
 * search that had hits, and the same holds on the more screen. Answers come from the stub server,
 * so each check polls with waitUntil until the lists or visibilities change.
 */
package com.study.medical.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.SearchActivity;
import com.study.medical.ui.activity.SearchMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /** Types the keyword and presses the keyboard's search action. */
    private static void search(Activity activity, String keyword) {
        EditText edt = (EditText) activity.findViewById(R.id.edt_search);
        edt.requestFocus();
        // Robolectric's activity keeps its own current focus: a tap on the field sets it
        shadowOf(activity).setCurrentFocus(edt);
        // The text is set before the action so the search reads the new keyword.
        edt.setText(keyword);
        edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The name shown on a row of the list. */
    private static String name(ListView lv, int row) {
        // getChildAt indexes only rows already built as views; for a row not built yet it gives
        // null and the call chain throws.
        return ((TextView) lv.getChildAt(row).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void searchShowsLessonsAndExamsAndMoreOpensEachFullList() {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        final ListView lessons = (ListView) activity.findViewById(R.id.lv_lesson);
        final ListView exams = (ListView) activity.findViewById(R.id.lv_exam);
        search(activity, "药");
        // Both lists must fill before the sections are checked; the two answers may arrive in
        // either order.
        waitUntil(() -> lessons.getCount() > 0 && exams.getCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lesson).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_exam).getVisibility());
        assertTrue(lessons.getCount() >= 2 && exams.getCount() >= 2);
        assertTrue(name(lessons, 1).contains("药") && name(exams, 1).contains("药"));

        activity.findViewById(R.id.tv_more_lesson).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMoreActivity.class.getName(), more.getComponent().getClassName());
        // The more intent carries the keyword under text.
        assertEquals("药", more.getStringExtra("text"));
        final SearchMoreActivity lessonMore = Robolectric.buildActivity(SearchMoreActivity.class, more).setup().get();
        final ListView lessonList = (ListView) lessonMore.findViewById(R.id.list_view);
        // The full list must reach the count shown on the search screen and have rows built before
        // its first name is compared.
        waitUntil(() -> lessonList.getCount() == lessons.getCount() && lessonList.getChildCount() > 0);
        assertEquals(name(lessons, 0), name(lessonList, 0));

        activity.findViewById(R.id.tv_more_exam).performClick();
        more = shadowOf(activity).getNextStartedActivity();
        final SearchMoreActivity examMore = Robolectric.buildActivity(SearchMoreActivity.class, more).setup().get();
        final ListView examList = (ListView) examMore.findViewById(R.id.list_view);
        waitUntil(() -> examList.getCount() == exams.getCount() && examList.getChildCount() > 0);
        assertEquals(name(exams, 0), name(examList, 0));
        // SearchMoreActivity shows exam results inside ll_lesson as well, so that section must be
        // visible here.
        assertEquals(View.VISIBLE, examMore.findViewById(R.id.ll_lesson).getVisibility());
    }

    @Test
    public void aKeywordThatFindsNothingShowsEmptySections() {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        search(activity, "骨科");
        // nothing on screen changes: give the answer a second to arrive and be shown
        final long end = System.currentTimeMillis() + 1000;
        // With no visible change to wait for, the poll simply runs until one second has passed.
        waitUntil(() -> System.currentTimeMillis() >= end);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_lesson)).getCount());
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_exam)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lesson).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_exam).getVisibility());

        // after a search that found something, the sections of the new search go again
        search(activity, "药");
        // Waits until the hit search shows its exam section, so the next empty search has to hide
        // sections that were visible.
        waitUntil(() -> activity.findViewById(R.id.ll_exam).getVisibility() == View.VISIBLE);
        search(activity, "骨科");
        waitUntil(() -> activity.findViewById(R.id.ll_lesson).getVisibility() == View.GONE
                && activity.findViewById(R.id.ll_exam).getVisibility() == View.GONE);
        // An intent with keyword 药 and tag 0 opens the more screen directly.
        Intent more = new Intent().putExtra("text", "药").putExtra("tag", "0");
        final SearchMoreActivity lessonMore = Robolectric.buildActivity(SearchMoreActivity.class, more).setup().get();
        waitUntil(() -> lessonMore.findViewById(R.id.ll_lesson).getVisibility() == View.VISIBLE);
        // A search with no hits on the more screen must hide its section too.
        search(lessonMore, "骨科");
        waitUntil(() -> lessonMore.findViewById(R.id.ll_lesson).getVisibility() == View.GONE);
    }
}
