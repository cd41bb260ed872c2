/*
 * Checks the Mine tab of MainActivity against a profile that is set on the server through post
 * before the activity is built. The tab is selected by its view tag, and the test waits for the
 * number label to show the logged-in mobile before reading the other labels. The posted address
 * code must come back as a full region name. Each row click is then matched to the next intent in
 * the ShadowActivity queue, which must be drained in click order because every
 * getNextStartedActivity call removes one intent. Last, another server update is made and the
 * profile intent's result is delivered, and the labels must reload.
 */
package com.study.medical.mine;

import android.app.Activity;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.MainActivity;
import com.study.medical.ui.activity.MyQuestionActivity;
import com.study.medical.ui.activity.PersonalInfoActivity;
import com.study.medical.ui.activity.SettingActivity;
import com.study.medical.ui.activity.WebActivity;
import com.study.medical.ui.activity.download.DownLoadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.study.medical.mine.MineUi.click;
import static com.study.medical.mine.MineUi.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    /**
     * Pops the oldest started intent from the shadow's queue and returns its target class name. If
     * nothing was started, getNextStartedActivity yields null and this throws.
     */
    private static String next(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabShowsTheProfileAndOpensItsRows() {
        String token = logIn("11000000001", "pwd111");
        post("api/user/update", "token header", token, "signature", "好好学习", "birthday", "1990-01-02", "addr", "330106");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab button is found by its tag inside the platform tabs container, not by a resource
        // id.
        click(main.findViewById(android.R.id.tabs).findViewWithTag("tab_mine"));
        // The null check covers the moment before the tab's view exists, so the wait does not
        // throw while the profile is still loading.
        waitUntil(() -> main.findViewById(R.id.tv_num) != null && "11000000001".equals(text(main, R.id.tv_num)));
        // no sex picked yet
        assertEquals("男", text(main, R.id.tv_male));
        assertEquals("好好学习", text(main, R.id.tv_words));
        assertEquals("1990-01-02", text(main, R.id.tv_age));
        assertEquals("浙江省杭州市西湖区", text(main, R.id.tv_address));

        ShadowActivity shadow = shadowOf(main);
        click(main.findViewById(R.id.ll_personal));
        Intent personal = shadow.getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), personal.getComponent().getClassName());
        click(main.findViewById(R.id.ll_class));
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The course row builds its page URL from the test server's base URL, so the check ties
        // the link to whichever server the app was given.
        assertEquals(server.getUrl() + "page/course", web.getStringExtra("url"));
        click(main.findViewById(R.id.ll_questions));
        assertEquals(MyQuestionActivity.class.getName(), next(shadow));
        click(main.findViewById(R.id.ll_download));
        assertEquals(DownLoadActivity.class.getName(), next(shadow));
        click(main.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), next(shadow));
        click(main.findViewById(R.id.tv_kefu));
        assertEquals(MQConversationActivity.class.getName(), next(shadow));

        // back from the profile screen (request 80) the profile is loaded again
        post("api/user/update", "token header", token, "signature", "改过了", "sex", "FEMALE");
        // RESULT_CANCELED with no data still has to refresh the labels, so the reload cannot
        // depend on a success code.
        shadow.receiveResult(personal, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "改过了".equals(text(main, R.id.tv_words)));
        // The sex label follows the server value, which was just posted as FEMALE.
        assertEquals("女", text(main, R.id.tv_male));
    }
}
