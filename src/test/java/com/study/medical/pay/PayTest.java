/*
 * Drives the purchase screens end to end. BuyExamActivity lists the packages of a category, and a
 * row opens PayActivity. Paying through Alipay or WeChat is then judged by the toast shown, or by
 * the result code set before the screen finishes. Each test first logs in with its own phone
 * number. PayTask's next answer is set with setNextResultStatus, and the last test hands a WeChat
 * PayResp to WXPayEntryActivity in the SDK's message format.
 */
package com.study.medical.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.ui.activity.BuyExamActivity;
import com.study.medical.ui.activity.PayActivity;
import com.study.medical.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    /** The text of the latest toast; ToastUtils shows it in its own view. */

    /** The package screen for category 1 (as ReadActivity opens it), waited until it lists. */
    private static BuyExamActivity buyExam() {
        // Extras code LCYS and id 1 pick the category; the rows arrive after setup, so the list is
        // polled until it has one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyExamActivity.class);
        intent.putExtra("code", "LCYS");
        intent.putExtra("id", "1");
        final BuyExamActivity activity = Robolectric.buildActivity(BuyExamActivity.class, intent).setup().get();
        final ListView lv = (ListView) activity.findViewById(R.id.lv_buyexam);
        waitUntil(() -> lv.getCount() > 0);
        return activity;
    }

    /** The pay screen as a tap on the first package of buyExam() opens it. */
    private static PayActivity payActivity() {
        BuyExamActivity buy = buyExam();
        ListView lv = (ListView) buy.findViewById(R.id.lv_buyexam);
        // The click on row 0 records the pay intent, and PayActivity is built from it as the
        // system would start it.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        return Robolectric.buildActivity(PayActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
    }

    /** Taps the view and lets the main looper run, as separate taps do (ButterKnife ignores a second tap before that). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps pay and waits for the toast of the given string. */
    private static void payAndExpect(PayActivity activity, final int toast) {
        // Old toasts are cleared first, so the wait matches only a toast from this tap; the match
        // is on the resolved text, not the id.
        ShadowToast.reset();
        final String text = activity.getString(toast);
        tap(activity, R.id.btn_order_payment);
        waitUntil(() -> text.equals(toastText()));
    }

    @Test
    public void aPackageRowOpensPaymentWithItsPaydataAndName() {
        logIn("13010000001", "123456");
        BuyExamActivity activity = buyExam();
        ListView lv = (ListView) activity.findViewById(R.id.lv_buyexam);
        // Six packages in this category; row 1 is checked by name and by the paydata it passes on.
        assertEquals(6, lv.getCount());
        assertEquals("生理学全程班", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // paydata carries the package's code, and its name must reach the pay screen's title.
        assertEquals("PKG111B", pay.getStringExtra("paydata"));
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        assertEquals("生理学全程班", ((TextView) payActivity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void alipayShowsTheToastOfEachUnpaidOutcome() {
        logIn("13010000002", "123456");
        PayActivity activity = payActivity();
        // Alipay is chosen once; each later pay tap uses that choice.
        tap(activity, R.id.ll_alipay_pay);
        // the stand-in answers unpaid: cancelled
        payAndExpect(activity, R.string.pay_cancel);
        // Status 8000 must give pay_waiting and 4000 pay_failure; the screen stays open through
        // all three outcomes.
        PayTask.setNextResultStatus("8000");
        payAndExpect(activity, R.string.pay_waiting);
        PayTask.setNextResultStatus("4000");
        payAndExpect(activity, R.string.pay_failure);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayPaidSetsResult129AndCloses() {
        logIn("13010000003", "123456");
        final PayActivity activity = payActivity();
        tap(activity, R.id.ll_alipay_pay);
        // Status 9000 is the paid case: the screen must set result code 129 and finish.
        PayTask.setNextResultStatus("9000");
        tap(activity, R.id.btn_order_payment);
        waitUntil(() -> activity.isFinishing());
        assertEquals(129, shadowOf(activity).getResultCode());
    }

    @Test
    public void weChatChosenAfterAlipayPaysWithWeChatWhichIsAbsent() {
        logIn("13010000004", "123456");
        PayActivity activity = payActivity();
        tap(activity, R.id.ll_alipay_pay);
        tap(activity, R.id.ll_wexin_pay);
        // the real SDK finds no WeChat app: failure, not the Alipay stand-in's cancel
        payAndExpect(activity, R.string.pay_failure);
    }

    @Test
    public void weChatsAnswerReachesThePayScreenThroughTheEntry() {
        logIn("13010000005", "123456");
        PayActivity activity = payActivity();
        // With no method tapped, paying is expected to fail with pay_failure, as in the test
        // above.
        payAndExpect(activity, R.string.pay_failure);

        // WeChat answers "cancelled by the user" to the app's entry, in the SDK's own message format
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts the target activity with the bundle; Robolectric records that intent, and
        // the entry is built from it below.
        MMessageActV2.send(activity, args);
        Intent answer = shadowOf(activity).getNextStartedActivity();

        ShadowToast.reset();
        // Building the entry delivers the response, which must show pay_cancel and finish the
        // entry.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals(activity.getString(R.string.pay_cancel), toastText());
        assertTrue(entry.isFinishing());
    }
}
