package com.study.medical;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.study.medical.utils.SharedPrefUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the stub server once per test JVM and points the app at it
 * before ApiUtil is first loaded; waits for answers that arrive on Rx's io thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
            // Must be set before any test first loads ApiUtil; a later change would not reach it.
            System.setProperty("medical.host", server.getUrl());
        }
    }

    /**
     * Runs what a test's last click left on the main looper; ButterKnife's click debounce is reset
     * there, and is shared by every test in the JVM.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        // A ten second deadline; with 20 ms pauses that is about 500 polls.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                // Idling first runs what the io thread posted to the main looper, so the condition
                // can see its effect.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // A condition that throws fails the test at once instead of being retried.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** The text of the latest toast; the app's toasts carry their text in their own view. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Posts a form to the stub server as the app would, and returns the envelope. */
    protected static JsonObject post(String path, String... keyValues) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
            // Having output makes HttpURLConnection send a POST.
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            // keyValues alternate key and value; only values are URL-encoded.
            // ("mobile","150","pwd","a b") gives "mobile=150&pwd=a+b".
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, which fails the test.
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user on the stub server and signs in, storing the token as LoginActivity does. */
    protected static String logIn(String mobile, String pwd) {
        // Signs in first and registers only when refused, so several tests may call this with the
        // same mobile.
        if (!"1".equals(post("api/login/sign", "mobile", mobile, "pwd", pwd, "device_token", "t").get("flg").getAsString())) {
            post("api/login/sendsmscode", "mobile", mobile, "type", "REGISTER");
            post("api/login/register", "mobile", mobile, "smscode", server.smsCode(mobile, "REGISTER"), "pwd", pwd, "device_token", "t");
        }
        // The data of a successful sign-in is the token.
        String token = post("api/login/sign", "mobile", mobile, "pwd", pwd, "device_token", "t").get("data").getAsString();
        SharedPrefUtil.putValue("token_data", token);
        return token;
    }
}
