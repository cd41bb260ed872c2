/*
 * Keeps a horizontally scrollable row of text tabs in step with a ViewPager. setViewPager installs
 * a fragment adapter, registers this view as the page listener and builds one TextView per title.
 * Scroll callbacks store the current page and its fraction in mCurrentTab and mCurrentOffset,
 * scroll the row to centre that tab and request a redraw. onDraw reads the same two fields to
 * place the indicator bar between the current tab and the next one, while page selection only
 * recolours the tab texts. No tabs exist until setViewPager has been called.
 */
package com.cyratro.library.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 与ViewPager联动的滑动标签栏：每个标题一个标签，点击标签切换页面，翻页时高亮对应标签，
 * 指示条跟随滑动。标签总宽度不足时平分整行，超出时可横向滚动。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Text colour for every tab except the selected one; the selected tab and the indicator bar
     * use mSelectedColor instead.
     */
    private static final int NORMAL_TEXT_COLOR = 0xFF666666;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor;
    private final float mDensity;
    private ViewPager mViewPager;
    /**
     * Page index from the last scroll or selection callback; it decides which tab is coloured as
     * selected and where the indicator starts.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way from mCurrentTab towards the next page; onDraw interpolates
     * the indicator by it.
     */
    private float mCurrentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Fill viewport stretches the tab row to at least the view width, so the weight on each
        // tab can share spare width when the titles are short.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the scroll view skips onDraw and the indicator is never painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedValue value = new TypedValue();
        // The theme accent is used only when it resolves to a plain colour value; if the attribute
        // is missing or resolves to something else, the fixed default colour is used.
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            mSelectedColor = value.data;
        } else {
            mSelectedColor = 0xFF3F9AF0;
        }
        mIndicatorPaint.setColor(mSelectedColor);
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        mViewPager = vp;
        mViewPager.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        // Removing first keeps the listener from being registered twice when setViewPager is
        // called again with the same pager.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Starting from the pager's current item colours the right tab before any page callback
        // arrives.
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentOffset = 0;
        // Old tabs are discarded, so each call rebuilds the row from the new titles.
        mTabsContainer.removeAllViews();
        // 15 dp of side padding converted to pixels; onDraw subtracts this padding so the
        // indicator spans only the text area.
        int padding = (int) (15 * mDensity);
        for (int i = 0; i < titles.length; i++) {
            // Copied into a final local so each click listener captures its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width wraps the title, but weight 1 shares any leftover width equally; when the
            // titles are wider than the view, no space is left over and the row scrolls instead.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabColors();
        invalidate();
    }

    /**
     * Colours the tab at mCurrentTab with the selected colour and every other tab grey; an index
     * past the last tab matches no tab.
     */
    private void updateTabColors() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == mCurrentTab ? mSelectedColor : NORMAL_TEXT_COLOR);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scroll target that centres the interpolated point: the tab's left edge plus offset
            // times its width, minus half the free width around the tab. Example: left 300, width
            // 100, offset 0.5 and view width 400 give 300 + 50 - 150 = 200.
            int x = tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            // Targets near the first tab come out negative and are clamped to 0.
            scrollTo(Math.max(x, 0), 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only the colours change here; the indicator position is left to onPageScrolled.
        mCurrentTab = position;
        updateTabColors();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // The indicator edges start at the text area of the current tab, inside its padding.
        float left = tab.getLeft() + tab.getPaddingLeft();
        float right = tab.getRight() - tab.getPaddingRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        // During a drag, both edges move linearly toward the next tab's text edges. Example: left
        // 15, next text left 215 and offset 0.25 give 15 + 0.25 * 200 = 65.
        if (next != null && mCurrentOffset > 0) {
            left += mCurrentOffset * (next.getLeft() + next.getPaddingLeft() - left);
            right += mCurrentOffset * (next.getRight() - next.getPaddingRight() - right);
        }
        float bottom = getHeight() - getPaddingBottom();
        // Tab positions are relative to the container, so the container's left is added; the bar
        // is 2 dp tall and its bottom sits at the bottom padding edge.
        canvas.drawRect(mTabsContainer.getLeft() + left, bottom - 2 * mDensity, mTabsContainer.getLeft() + right, bottom, mIndicatorPaint);
    }

    /**
     * Serves the given fragments in list order. The page count comes from the fragment list, so
     * titles must have at least as many entries for getPageTitle to work.
     */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
