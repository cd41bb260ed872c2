/*
 * Adds nothing to HackyViewPager; its two constructors let it be created in code or inflated from
 * layout XML.
 */
package com.study.medical.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.cyratro.library.widget.preview.HackyViewPager;

/**
 * 答题翻页ViewPager，与HackyViewPager一样忽略触摸时抛出的 IllegalArgumentException
 */
public class ReadViewPager extends HackyViewPager {

    public ReadViewPager(Context context) {
        super(context);
    }

    public ReadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
