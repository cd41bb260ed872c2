/*
 * Exposes transformer classes as constants for BannerView.setBannerAnimation, which instantiates
 * the given class.
 */
package com.cyratro.library.widget.bannerview.transformer;

import android.support.v4.view.ViewPager;

/**
 * Page animations for BannerView.setBannerAnimation.
 */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
