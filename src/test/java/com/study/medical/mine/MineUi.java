package com.study.medical.mine;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** View helpers shared by the Mine tests. */
final class MineUi {

    private MineUi() {
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view, then idles the main looper so that ButterKnife's debounce lets the next click through. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast; ToastUtils shows its own view. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.cyratro.library.R.id.message)).getText().toString();
    }
}
