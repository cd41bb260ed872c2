/*
 * Hides the soft keyboard for the activity's focused view. When the activity or its focused view
 * is null, the NullPointerException is swallowed and nothing happens.
 */
package com.cyratro.library.utils;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public class ViewUtil {

    public static void hideKeyboard(Activity mActivity) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity.
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
        }
    }

}
