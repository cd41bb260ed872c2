/*
 * Colors the status bar, or makes it see-through, on Lollipop and later. It clears the translucent
 * flag and lets the window draw the bar background. The translucent variant also lays content
 * under the bar and pushes a given view down by the bar height, tagging the view so repeated calls
 * add the margin once.
 */
package com.cyratro.library.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * View tag key marking that needOffsetView has already received its extra top margin.
     */
    private static final int TAG_KEY_OFFSET = -123;

    /**
     * 设置状态栏颜色，alpha为叠加的黑色透明度(0~255)
     */
    public static void setColor(Activity activity, @ColorInt int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Darkens the color as if black at the given alpha lay over it: each channel is scaled by
        // 1 - alpha/255 and rounded. Red 200 with alpha 51 gives 200*0.8+0.5 = 160.5, so 160.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        window.setStatusBarColor(Color.rgb(red, green, blue));
    }

    /**
     * 全透明状态栏，内容延伸到状态栏下
     */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTranslucentForImageViewInFragment(activity, 0, needOffsetView);
    }

    /**
     * 半透明状态栏(黑色，透明度alpha)，内容延伸到状态栏下；needOffsetView下移一个状态栏高度
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        Window window = activity.getWindow();
        // Below Lollipop only the translucent flag is set; alpha and needOffsetView are ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        // Content is now laid out under the status bar, which is why needOffsetView needs the
        // extra top margin below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Only views with margin layout params are shifted, and each one only once because of the
        // tag.
        if (needOffsetView != null && needOffsetView.getTag(TAG_KEY_OFFSET) == null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
            needOffsetView.setTag(TAG_KEY_OFFSET, true);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        // The height comes from the system dimen status_bar_height; it is 0 when that resource is
        // not found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
