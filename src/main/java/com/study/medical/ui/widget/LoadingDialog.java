/*
 * Builds a small dialog in code: a vertical, centred layout with a spinning progress bar above a
 * line of text taken from a string resource.
 */
package com.study.medical.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹窗：旋转进度条加一行文字，布局在代码中构建
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, @StringRes int textRes) {
        super(context);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 20 density-independent pixels to real pixels. At density 2.0 this gives 40, and
        // the text's top gap below is half of that, 20.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(textRes);
        // An opaque dark grey, with alpha FF.
        textView.setTextColor(0xFF333333);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);
        setContentView(layout);
        // Touches outside the dialog do not dismiss it; the back key can still cancel it, because
        // cancelable is left at its default.
        setCanceledOnTouchOutside(false);
    }
}
