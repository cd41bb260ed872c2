/*
 * Shows long download progress in a ProgressBar, either set directly or animated over 100 ms.
 */
package com.study.medical.download;

import android.animation.ObjectAnimator;
import android.widget.ProgressBar;

/**
 * 把 long 型的下载进度缩放到 ProgressBar 的 int 范围内显示
 */
public class ProgressUtil {

    public static void calcProgressToViewAndMark(ProgressBar bar, long offset, long total) {
        calcProgressToViewAndMark(bar, offset, total, true);
    }

    public static void calcProgressToViewAndMark(ProgressBar bar, long offset, long total, boolean anim) {
        // 总长超过 int 时按倍数缩小，缩小倍数记在 tag 里
        long shrink = 1;
        // Divides by powers of ten until the total fits in an int. Example: 5,000,000,000 exceeds
        // 2,147,483,647, so shrink becomes 10 and the max becomes 500,000,000.
        while (total / shrink > Integer.MAX_VALUE) {
            shrink *= 10;
        }
        bar.setTag(shrink);
        bar.setMax((int) (total / shrink));
        int progress = (int) (offset / shrink);
        if (anim) {
            // Animates from the bar's current progress to the new value instead of jumping to it.
            ObjectAnimator.ofInt(bar, "progress", progress).setDuration(100).start();
        } else {
            bar.setProgress(progress);
        }
    }
}
