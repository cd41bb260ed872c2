package com.cyratro.library.widget.bannerview.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Plain sliding pages: every page keeps its normal position, alpha and scale.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Resets every property another transformer could have left on a page view.
        page.setTranslationX(0);
        page.setAlpha(1);
        page.setScaleX(1);
        page.setScaleY(1);
    }
}
