/*
 * Shows a list of images as pages of a ViewPager that fills this FrameLayout and, while auto-play
 * is on, advances one page every DELAY_TIME milliseconds, wrapping from the last page to the
 * first. Callers chain setImages, setImageLoader, optionally setBannerAnimation and isAutoPlay,
 * then call start. start builds one ImageView per entry, has the loader fill each one, installs
 * the adapter and schedules the first advance. A main-thread Handler and the single mTask runnable
 * carry the timer; a touch pauses it and detaching from the window cancels it.
 */
package com.cyratro.library.widget.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyratro.library.widget.bannerview.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager显示图片，自动播放时每隔一段时间翻到下一页，到最后一页后回到第一页；
 * 手指按下时暂停，抬起后继续
 */
public class BannerView extends FrameLayout {

    private static final int DELAY_TIME = 3000;

    private final ViewPager mViewPager;
    private final List<Object> mImageUrls = new ArrayList<>();
    /**
     * Built by start from mImageUrls, in the same order and with the same size; the adapter serves
     * these exact view instances, so the page count is this list's size.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageLoader mImageLoader;
    private boolean mIsAutoPlay = true;

    /**
     * Advances one page and reschedules itself; with three images and current page 2, (2 + 1) % 3
     * gives page 0. With one image or none, or with auto-play turned off, it stops without
     * rescheduling.
     */
    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1 && mIsAutoPlay) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                mHandler.postDelayed(mTask, DELAY_TIME);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen, and a null list
     * leaves the banner empty; the new images show only after the next start.
     */
    public BannerView setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public BannerView setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public BannerView setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public BannerView isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public BannerView start() {
        // Clearing first lets start be called again to rebuild the pages from the current images
        // and loader; a loader set after start is not applied to views that already exist.
        mImageViews.clear();
        for (Object url : mImageUrls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), url, imageView);
            }
            mImageViews.add(imageView);
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing any pending run first keeps at most one mTask queued, so repeated calls such as
        // one per touch-up do not speed the banner up.
        mHandler.removeCallbacks(mTask);
        if (mIsAutoPlay) {
            mHandler.postDelayed(mTask, DELAY_TIME);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mImageViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
