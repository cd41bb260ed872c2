/*
 * Checks the shared base layers: a toolbar activity shows its own title, and ApiSubscriber routes
 * each server envelope by its flg. Three parsed envelopes are run through RxManager on the io
 * thread. The test then waits for two callbacks and for the token to be cleared, and checks which
 * screen was started.
 */
package com.study.medical.base;

import android.app.Application;
import android.content.Intent;

import com.cyratro.library.mvp.RxManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.study.medical.AppTest;
import com.study.medical.R;
import com.study.medical.net.ApiSubscriber;
import com.study.medical.net.ResponseCallback;
import com.study.medical.net.ResponseData;
import com.study.medical.ui.activity.AboutUsActivity;
import com.study.medical.ui.activity.LoginActivity;
import com.study.medical.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseLayerTest extends AppTest {

    @Test
    public void aboutUsShowsItsTitleInTheToolbar() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals(activity.getString(R.string.about_us), activity.mTvToolbarTitle.getText().toString());
    }

    @Test
    public void apiSubscriberRoutesEachFlg() {
        final List<String> calls = new ArrayList<>();
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onSuccess(String code, String s) {
                calls.add("success " + s);
            }

            @Override
            public void onFailure(String code, String msg) {
                calls.add("failure " + code + " " + msg);
            }
        };
        // A token is stored first so that its removal by the expired envelope can be seen.
        SharedPrefUtil.putValue("token_data", "old");
        RxManager rxManager = new RxManager();
        // Expects flg "1" to reach onSuccess with its data and "0" to reach onFailure with code
        // and msg; "401" reaches neither callback but clears the token.
        for (String json : new String[]{"{flg:'1',msg:'',data:'x'}", "{flg:'401',msg:'expired'}", "{flg:'0',msg:'refused'}"}) {
            ResponseData<String> data = new Gson().fromJson(json, new TypeToken<ResponseData<String>>() {}.getType());
            rxManager.addIoSubscriber(Observable.just(data), new ApiSubscriber<String>(callback));
        }
        // Only membership is asserted, not order, since each subscription completes on the io
        // thread.
        waitUntil(() -> calls.size() == 2 && SharedPrefUtil.getValue("token_data", null) == null);
        assertTrue(calls.contains("success x"));
        assertTrue(calls.contains("failure 0 refused"));
        // the refused token is cleared where the app is joined, which opens the login screen
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login screen is started from the application context, as no activity is open in this
        // test.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
