/*
 * Shows toasts with a custom layout from either a string resource id or text, always centred
 * horizontally at the bottom. A shared static reference keeps one toast on screen: each new toast
 * cancels the one shown before it.
 */
package com.cyratro.library.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyratro.library.R;

public class ToastUtils {

    /**
     * Holds the last toast shown so that the next call can cancel it. Shared by all callers.
     */
    protected static Toast mToast;

    public static Toast showLongToast(Context context, int resId) {
        return showToast(context, resId, Toast.LENGTH_LONG, Gravity.BOTTOM);
    }

    public static Toast showShortToast(Context context, int resId) {
        return showToast(context, resId, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static Toast showLongToast(Context context, CharSequence text) {
        return showToast(context, text, Toast.LENGTH_LONG, Gravity.BOTTOM);
    }

    public static Toast showShortToast(Context context, CharSequence text) {
        return showToast(context, text, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    /**
     * obj is either a CharSequence or an Integer string resource id. A null obj shows nothing and
     * returns null.
     */
    private static Toast showToast(Context context, Object obj, int duration, int gravity) {
        Toast toast = null;
        if (obj != null) {
            // The toast and its view are built from the application context rather than the
            // context passed in.
            Context app = context.getApplicationContext();
            toast = new Toast(app);
            LayoutInflater inflater = LayoutInflater.from(app);
            View view = inflater.inflate(R.layout.layout_toast, null);
            TextView tv = (TextView) (view.findViewById(R.id.message));
            if (obj instanceof CharSequence) {
                tv.setText(((CharSequence) obj));
            } else {
                tv.setText(app.getString((Integer) obj));
            }
            // OR-ing in CENTER_HORIZONTAL centres a BOTTOM toast across the width, and it keeps
            // the toast's default vertical offset.
            toast.setGravity(gravity | Gravity.CENTER_HORIZONTAL, 0, toast.getYOffset());
            toast.setDuration(duration);
            toast.setView(view);
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = toast;
            mToast.show();
        }
        return toast;
    }

}
