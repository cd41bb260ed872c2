/*
 * Tests the login, register, change-password, forgotten-password and logout screens against the
 * stub server, driving each one through its views as a user would. Each test uses its own mobile
 * numbers, so accounts one test leaves on the shared server do not meet another test. logIn and
 * the direct sign posts set up or check accounts on the server. Toasts, finishing state and the
 * next started activity show what each screen did, and waitUntil covers answers that arrive on
 * another thread.
 */
package com.study.medical.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.net.RetrofitClient;
import com.study.medical.ui.activity.ForgetPasswordActivity;
import com.study.medical.ui.activity.LoginActivity;
import com.study.medical.ui.activity.MainActivity;
import com.study.medical.ui.activity.PersonalInfoActivity;
import com.study.medical.ui.activity.RegisterActivity;
import com.study.medical.ui.activity.SettingActivity;
import com.study.medical.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Runs the activity through its lifecycle up to resumed, with the given intent, so a screen
     * can be started from an intent another screen produced.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * An explicit intent for screens that are opened directly rather than from another screen.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * setText also fires the field's text watchers, so button enabling reacts just as it would to
     * typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view once pending work has run, as ButterKnife ignores a second click before that. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Asks the server directly whether a mobile and password sign in; "1" is accepted, and the
     * password tests expect "0" for a replaced password.
     */
    private static String signFlg(String mobile, String pwd) {
        return post("api/login/sign", "mobile", mobile, "pwd", pwd, "device_token", "t").get("flg").getAsString();
    }

    @Test
    public void logInStoresTheTokenThatLaterRequestsSend() {
        // The account is created first; then the stored token is removed, so only the login
        // screen's own request can store it again.
        logIn("15000050001", "pwd501");
        SharedPrefUtil.removeKey(new String[]{"token_data"});
        final LoginActivity activity = open(LoginActivity.class, intent(LoginActivity.class));
        type(activity, R.id.edt_username, "15000050001");
        type(activity, R.id.edt_password, "pwd501");
        click(activity.findViewById(R.id.btn_login));
        // The login screen finishes once sign-in has succeeded, so waiting on that covers the
        // answer arriving on the io thread.
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(activity.getString(R.string.login_success), toastText());
        // A blocking call to a route that needs the token returns flg "1", showing the token the
        // screen stored is the one later requests send.
        assertEquals("1", RetrofitClient.getInstance().service.getMyInfo().toBlocking().first().getFlg());
    }

    @Test
    public void logInChecksItsFieldsAndShowsTheServersRefusal() {
        logIn("15000050002", "pwd502");
        SharedPrefUtil.removeKey(new String[]{"token_data"});
        LoginActivity activity = open(LoginActivity.class, intent(LoginActivity.class));
        Button login = activity.findViewById(R.id.btn_login);
        // The button stays disabled until both fields have text, and is then enabled whatever that
        // text is.
        assertFalse(login.isEnabled());
        type(activity, R.id.edt_username, "1500005000");
        assertFalse(login.isEnabled());
        type(activity, R.id.edt_password, "wrong");
        assertTrue(login.isEnabled());
        click(login);
        // The ten-digit mobile is refused on the client with its own toast.
        assertEquals("请输入正确的手机号", toastText());
        type(activity, R.id.edt_username, "15000050002");
        click(login);
        // With eleven digits the request goes out, and the server's refusal of the wrong password
        // appears as a toast.
        waitUntil(() -> "手机号或密码错误".equals(toastText()));
        // the short mobile sent no request: only its own toast and the refusal were shown
        assertEquals(2, ShadowToast.shownToastCount());
        // A refused login stores no token and keeps the screen open.
        assertNull(SharedPrefUtil.getValue("token_data", null));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registerSendsACodeThenVerifiesAndRegisters() {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        click(login.findViewById(R.id.btn_register));
        // The register screen is built from the intent that the login screen's register button
        // started.
        final RegisterActivity activity = open(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        Button send = activity.findViewById(R.id.btn_validate_send);
        type(activity, R.id.edt_username, "15000050003");
        click(send);
        waitUntil(() -> activity.getString(R.string.validate_success).equals(toastText()));
        // Once a code is sent, the button is disabled and counts down from sixty seconds.
        assertFalse(send.isEnabled());
        assertEquals("60s后重试", send.getText().toString());
        // The code is read from the stub server, which issued it for this mobile under the
        // REGISTER purpose.
        type(activity, R.id.edt_validate, server.smsCode("15000050003", "REGISTER"));
        type(activity, R.id.edt_password, "pwd503");
        click(activity.findViewById(R.id.btn_next_step));
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.register_success), toastText());
        assertEquals("1", signFlg("15000050003", "pwd503"));
        // Advancing the main looper's clock by sixty seconds runs the countdown to its end, which
        // restores the label and enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals(activity.getString(com.cyratro.library.R.string.send_verify), send.getText().toString());
    }

    @Test
    public void registerChecksTheMobileCodeAndPassword() {
        // This mobile is registered first, so that the check at the end can see a taken number
        // refused.
        logIn("15000050004", "pwd504");
        final RegisterActivity activity = open(RegisterActivity.class, intent(RegisterActivity.class));
        Button send = activity.findViewById(R.id.btn_validate_send);
        Button next = activity.findViewById(R.id.btn_next_step);
        // a short mobile is refused by both buttons, before any request
        type(activity, R.id.edt_username, "1500005000");
        type(activity, R.id.edt_validate, "123456");
        type(activity, R.id.edt_password, "pwd");
        click(send);
        assertEquals("请填写正确的手机号", toastText());
        assertTrue(send.isEnabled());
        click(next);
        // One toast per button shows that each refused the short mobile on its own.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.btn_register), next.getText().toString());
        // an empty code or password keeps "next" disabled
        type(activity, R.id.edt_validate, "");
        assertFalse(next.isEnabled());
        type(activity, R.id.edt_validate, "123456");
        type(activity, R.id.edt_password, "");
        assertFalse(next.isEnabled());
        // the server refuses a wrong code
        type(activity, R.id.edt_username, "15000050005");
        type(activity, R.id.edt_password, "pwd");
        click(next);
        waitUntil(() -> "验证码错误".equals(toastText()));
        assertFalse(activity.isFinishing());
        // and a mobile that is already registered
        type(activity, R.id.edt_username, "15000050004");
        // A taken number is refused when a code is requested, before any registering step.
        click(send);
        waitUntil(() -> "该手机号已注册".equals(toastText()));
    }

    @Test
    public void changePasswordFromTheProfileSetsANewPassword() {
        // The profile's change-password entry opens the same screen as the forgotten-password
        // link, with a different title.
        logIn("15000050007", "old507");
        PersonalInfoActivity profile = open(PersonalInfoActivity.class, intent(PersonalInfoActivity.class));
        click(profile.findViewById(R.id.ll_changePassWord));
        final ForgetPasswordActivity activity = open(ForgetPasswordActivity.class, shadowOf(profile).getNextStartedActivity());
        assertEquals(activity.getString(R.string.change_password), activity.mTvToolbarTitle.getText().toString());
        type(activity, R.id.edt_username, "15000050007");
        click(activity.findViewById(R.id.btn_validate_send));
        waitUntil(() -> activity.getString(R.string.validate_success).equals(toastText()));
        // Codes for this screen are issued under the FORGET purpose, not REGISTER.
        type(activity, R.id.edt_validate, server.smsCode("15000050007", "FORGET"));
        type(activity, R.id.edt_password, "new507");
        click(activity.findViewById(R.id.btn_next_step));
        waitUntil(activity::isFinishing);
        assertEquals("密码修改成功", toastText());
        // Signing in with both passwords shows that the old one was replaced, not merely that a
        // new one was added.
        assertEquals("0", signFlg("15000050007", "old507"));
        assertEquals("1", signFlg("15000050007", "new507"));
    }

    @Test
    public void forgetPasswordFromLoginChecksTheMobile() {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        click(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity activity = open(ForgetPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        // Opened from the login screen, the same screen is titled for a forgotten password.
        assertEquals(activity.getString(R.string.forget_password), activity.mTvToolbarTitle.getText().toString());
        type(activity, R.id.edt_username, "1500005000");
        click(activity.findViewById(R.id.btn_validate_send));
        assertEquals("请填写正确的手机号", toastText());
        type(activity, R.id.edt_username, "15000050009");
        click(activity.findViewById(R.id.btn_validate_send));
        // For an unregistered number the server refuses to send a code.
        waitUntil(() -> "该手机号未注册".equals(toastText()));
    }

    @Test
    public void logOutClearsTheLoginAndReturnsToMain() throws Exception {
        // A token, a push token, user data and a file in the cache subdirectory are set up so the
        // test can see logout clear each one.
        logIn("15000050008", "pwd508");
        SharedPrefUtil.putValue("sp_push_token", "push");
        SharedPrefUtil.putValue("user_data", "user");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache/x");
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        // A MainActivity is opened first so the test can see that logout finishes screens other
        // than settings as well.
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        SettingActivity activity = open(SettingActivity.class, intent(SettingActivity.class));
        click(activity.findViewById(R.id.tv_exit));
        // Logout asks for confirmation in a dialog, and the clearing happens only on its positive
        // button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertNull(SharedPrefUtil.getValue("token_data", null));
        assertNull(SharedPrefUtil.getValue("sp_push_token", null));
        assertNull(SharedPrefUtil.getValue("user_data", null));
        // The file under the cache subdirectory is gone, so logout also cleaned that cache.
        assertFalse(cached.exists());
        assertTrue(main.isFinishing() && activity.isFinishing());
        // Once everything has finished, a fresh MainActivity is started.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
