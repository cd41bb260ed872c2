package com.study.medical.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyratro.library.widget.tablayout.SlidingTabLayout;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.MessageActivity;
import com.study.medical.ui.activity.WebActivity;
import com.study.medical.ui.entity.MessageData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTest {

    /** The text of the latest toast; ToastUtils shows it in its own view. */

    /** The news list of the tab whose type is given. */
    private static ListView list(MessageActivity activity, String type) {
        // Tabs whose view is not built yet are skipped, and null is returned until one is. Each
        // fragment must carry arguments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.equals(f.getArguments().getString("type")) && f.getView() != null)
                return (ListView) f.getView().findViewById(R.id.lv_message);
        return null;
    }

    /** Scrolls the list to its last row, as a user does, so the row is bound. */
    private static void scrollToEnd(ListView lv) {
        // The fixed 480×800 measure and layout make the list bind its rows down to the selected
        // last one; without a layout no row is bound.
        lv.setSelection(lv.getCount() - 1);
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
    }

    @Test
    public void newsShowsOneTabPerTypePagesToTheEndAndOpensARow() {
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        final LinearLayout tabs = (LinearLayout) ((SlidingTabLayout) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        // Ready once both tabs exist and the type 1 tab shows its first full page of 15 rows.
        waitUntil(() -> tabs.getChildCount() == 2 && list(activity, "1") != null && list(activity, "1").getCount() == 15);
        assertEquals("行业资讯", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("考试公告", ((TextView) tabs.getChildAt(1)).getText().toString());
        final ListView lv = list(activity, "1");
        // Child 0 is the first visible row.
        assertEquals("国家卫健委发布新版临床诊疗指南", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // a row opens its page
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        // Row 1, with id 1, was clicked; it must start the web page with that row's URL.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((MessageData.ListBean) lv.getItemAtPosition(1)).getUrl(), next.getStringExtra("url"));
        assertTrue(next.getStringExtra("url").startsWith(server.getUrl() + "page/"));

        // reaching the last row of a full page loads the next one (17 items of type 1 in all)
        scrollToEnd(lv);
        // The second page adds the last 2 of 17 items, 15 + 2.
        waitUntil(() -> lv.getCount() == 17);
        // A page that loaded rows shows no toast.
        assertNull(toastText());
        scrollToEnd(lv);
        // After a short page, reaching the end again shows this toast; its text, two trailing
        // spaces included, is matched exactly.
        assertEquals("没有更多咨询  ", toastText());

        // the second tab pages its own type: one short page, no toast
        ShadowToast.reset();
        // The toast is cleared first so the earlier tab's toast is not read as this tab's.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        final ListView lv2 = list(activity, "2");
        waitUntil(() -> lv2.getCount() == 3);
        scrollToEnd(lv2);
        // One scroll past a 3-item page gives no toast here; the first tab's toast came only on a
        // second scroll.
        assertNull(toastText());
    }
}
