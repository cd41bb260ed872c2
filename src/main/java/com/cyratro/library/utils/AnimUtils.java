/*
 * Three ready-made view effects, each started at once with no state kept between calls: a looping
 * fade-and-slide on an image, a scale-up that springs back, and a rotation wobble. The first two
 * use the view Animation classes, which change how the view is drawn but not its properties. The
 * wobble uses ObjectAnimator with keyframes, which sets the view's rotation property itself.
 */
package com.cyratro.library.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimUtils {

    /**
     * The 400 ms duration and reverse mode set on the set are pushed down to both children, and
     * each child repeats forever on its own count. The image keeps fading in while sliding 20
     * pixels down when isRise is true, or 20 up otherwise, and then back. clearAnimation drops
     * whatever ran on the view before.
     */
    public static void startTradeAnimation(ImageView iv_tradePrice, boolean isRise) {
        AnimationSet set = new AnimationSet(false);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, isRise ? 20 : -20);
        translateAnimation.setRepeatCount(-1);
        translateAnimation.setRepeatMode(Animation.REVERSE);

        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        set.setDuration(400);
        set.setRepeatCount(-1);
        set.setRepeatMode(Animation.REVERSE);

        set.setInterpolator(new DecelerateInterpolator(4));

        iv_tradePrice.clearAnimation();
        iv_tradePrice.setAnimation(set);
        set.start();
    }

    /**
     * Two chained scale animations about the view's center: up to 1.2 times in 250 ms, then, from
     * the end listener, back to 1.0 in 150 ms. fillAfter keeps the 1.2 size on screen between the
     * two, so the view does not snap back before the second one starts.
     */
    public static void startScaleAnim(final View view) {
        ScaleAnimation scaleAnimation;
        scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);// 当前位置为缩放中心
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());//加速器
        scaleAnimation.setDuration(250);// 动画时间
        scaleAnimation.setFillAfter(true); // 设置保持动画最后的状态
        view.startAnimation(scaleAnimation); // 启动动画
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation;
                scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);// 当前位置为缩放中心
                scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());//加速器
                scaleAnimation.setDuration(150);// 动画时间
                scaleAnimation.setFillAfter(true); // 设置保持动画最后的状态
                view.startAnimation(scaleAnimation); // 启动动画
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Keyframes fall every tenth of the 1500 ms run, so they are 150 ms apart, and swing rotation
     * between -10 and 10 degrees, starting and ending at 0. For example, at 0.1, which is 150 ms
     * in, it reaches -10.
     */
    public static void startRock(View view) {
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 0.0f);
        Keyframe keyframe2 = Keyframe.ofFloat(0.1f, -10.0f);
        Keyframe keyframe3 = Keyframe.ofFloat(0.2f, 10.0f);
        Keyframe keyframe4 = Keyframe.ofFloat(0.3f, -10.0f);
        Keyframe keyframe5 = Keyframe.ofFloat(0.4f, 10.0f);
        Keyframe keyframe6 = Keyframe.ofFloat(0.5f, -10.0f);
        Keyframe keyframe7 = Keyframe.ofFloat(0.6f, 10.0f);
        Keyframe keyframe8 = Keyframe.ofFloat(0.7f, -10.0f);
        Keyframe keyframe9 = Keyframe.ofFloat(0.8f, 10.0f);
        Keyframe keyframe10 = Keyframe.ofFloat(0.9f, -10.0f);
        Keyframe keyframe11 = Keyframe.ofFloat(1f, 0.0f);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe("rotation", keyframe1, keyframe2, keyframe3
                , keyframe4, keyframe5, keyframe6, keyframe7, keyframe8, keyframe9, keyframe10, keyframe11);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(1500);
        objectAnimator.start();
    }
}
