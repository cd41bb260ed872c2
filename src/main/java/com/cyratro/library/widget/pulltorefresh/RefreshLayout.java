/*
 * Moves a content child, a header above it and a footer below it by one shared offset on vertical
 * drags. A drag past the touch slop picks a mode: down while the child cannot scroll up, or up
 * while load-more is enabled and the child cannot scroll down. Half the finger travel becomes the
 * offset, capped at twice the header height. Released at or past the header height, the layout
 * holds the header or footer in view and calls onRefresh or onLoadMore; otherwise it slides back
 * and reports a cancel.
 */
package com.cyratro.library.widget.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;
import android.widget.RelativeLayout;

/**
 * Pull-to-refresh container for one content child (declared inside it in the layout). Pulling
 * down while the child is at its top reveals the header; released past the header height it
 * calls onRefresh until finishRefresh. Pulling up at the bottom does the same for load-more
 * (when enabled) with onLoadMore and finishLoadMore. With auto load-more on, releasing a touch
 * while the child is at its bottom starts loading without a pull.
 */
public class RefreshLayout extends RelativeLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_PULL_DOWN = 1;
    private static final int MODE_PULL_UP = 2;
    /**
     * Fraction of finger travel applied to the offset, so the content moves half as far as the
     * finger.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * 60 dp in pixels. It is the header height, the footer height and the release threshold; at
     * density 2 it is 120 px, which gives a 240 px drag cap.
     */
    private final float mHeadHeight;
    private final float mMaxDragHeight;
    private final int mTouchSlop;
    private IHeaderView mHeaderView;
    private IFooterView mFooterView;
    private View mChildView;
    private OnRefreshListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mAutoLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Set when a drag claims the gesture and kept through the start and finish animations, because
     * applyOffset and the animator's update listener read it to pick direction and callbacks. It
     * is cleared when a slide back to 0 ends, or by a new touch while the layout is not busy.
     */
    private int mMode = MODE_NONE;
    private float mDownY;
    /**
     * Current offset in pixels, from 0 to mMaxDragHeight; every animation starts from it, and a
     * release compares it with the header height.
     */
    private float mOffset;
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHeadHeight = 60 * density;
        mMaxDragHeight = 2 * mHeadHeight;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new TextHeaderView(context);
        mFooterView = new TextFooterView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from the layout file is taken as the content before the header and
        // footer are added, so they come after it in child order and draw above it.
        mChildView = getChildAt(0);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight);
        headerParams.addRule(ALIGN_PARENT_TOP);
        addView(mHeaderView.getView(), headerParams);
        LayoutParams footerParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeadHeight);
        footerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mFooterView.getView(), footerParams);
        // With mode NONE this parks the header one header height above the top edge and the footer
        // one header height below the bottom edge, both out of view.
        applyOffset(0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        mEnableLoadMore = enableLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * Does nothing unless a refresh is running. mRefreshing stays true until the slide back ends,
     * so drags are ignored throughout, and mMode stays PULL_DOWN so the slide reports
     * onPullDownReleasing.
     */
    public void finishRefresh() {
        if (!mRefreshing) {
            return;
        }
        mHeaderView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                animateOffset(0, new Runnable() {
                    @Override
                    public void run() {
                        mRefreshing = false;
                        mMode = MODE_NONE;
                        mHeaderView.reset();
                        if (mListener != null) {
                            mListener.onFinishRefresh();
                        }
                    }
                });
            }
        });
    }

    public void finishLoadMore() {
        if (!mLoadingMore) {
            return;
        }
        // Unlike the header's, the footer's finish takes no callback, so the slide back starts at
        // once.
        mFooterView.onFinish();
        animateOffset(0, new Runnable() {
            @Override
            public void run() {
                mLoadingMore = false;
                mMode = MODE_NONE;
                mFooterView.reset();
                if (mListener != null) {
                    mListener.onFinishLoadMore();
                }
            }
        });
    }

    private boolean isBusy() {
        // A running animator counts as busy, so no drag can start while the layout is sliding
        // after a release, cancel or finish.
        return mRefreshing || mLoadingMore || (mAnimator != null && mAnimator.isRunning());
    }

    private int modeFor(float dy) {
        if (mChildView == null || isBusy()) {
            return MODE_NONE;
        }
        // Not being able to scroll up means the child is at its top. With a 16 px touch slop, a 20
        // px move down picks pull-down, and a 10 px move picks nothing yet.
        if (dy > mTouchSlop && !mChildView.canScrollVertically(-1)) {
            return MODE_PULL_DOWN;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && !mChildView.canScrollVertically(1)) {
            return MODE_PULL_UP;
        }
        return MODE_NONE;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Checked before the child sees the event. canScrollVertically(-1) requires the child to
        // be scrolled away from its top, so content that fits without scrolling never auto-loads.
        // The mode is set first so that applyOffset moves the content upward.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mMode == MODE_NONE
                && mAutoLoadMore && mEnableLoadMore && mChildView != null && !isBusy()
                && mChildView.canScrollVertically(-1) && !mChildView.canScrollVertically(1)) {
            mMode = MODE_PULL_UP;
            startLoadMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // A new touch during a refresh or load keeps that mode, so the held offset keeps
                // its direction.
                mMode = isBusy() ? mMode : MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    mMode = modeFor(ev.getY() - mDownY);
                    if (mMode != MODE_NONE) {
                        // Measuring again from the point where the drag was claimed keeps the
                        // offset from jumping by the slop distance. Returning true sends the rest
                        // of the gesture to onTouchEvent.
                        mDownY = ev.getY();
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Claiming the down event here lets a touch that no child consumed still turn into
                // a pull on later moves.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_NONE) {
                    mMode = modeFor(event.getY() - mDownY);
                    if (mMode != MODE_NONE) {
                        mDownY = event.getY();
                    }
                    // The move that picks a mode does not move anything yet.
                    return true;
                }
                if (isBusy()) {
                    return true;
                }
                // With a 120 px header, 300 px of finger travel downward gives offset 150 and
                // ratio 1.25. 600 px would give 300, capped to 240, and moving back above the
                // start point gives 0.
                float dy = (event.getY() - mDownY) * DRAG_RATE;
                float offset = Math.min(mMaxDragHeight, Math.max(0, mMode == MODE_PULL_DOWN ? dy : -dy));
                applyOffset(offset);
                if (mMode == MODE_PULL_DOWN) {
                    mHeaderView.onPullingDown(offset, mHeadHeight, offset / mHeadHeight);
                    if (mListener != null) {
                        mListener.onPullingDown(this, offset / mHeadHeight);
                    }
                } else {
                    mFooterView.onPullingUp(offset, mHeadHeight, offset / mHeadHeight);
                    if (mListener != null) {
                        mListener.onPullingUp(this, offset / mHeadHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without a drag, or a release while already busy, changes nothing.
                if (isBusy() || mMode == MODE_NONE) {
                    return true;
                }
                if (mOffset >= mHeadHeight) {
                    if (mMode == MODE_PULL_DOWN) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                } else {
                    // Captured because the end action clears mMode before it chooses which cancel
                    // callback to send.
                    final int mode = mMode;
                    animateOffset(0, new Runnable() {
                        @Override
                        public void run() {
                            mMode = MODE_NONE;
                            if (mListener == null) {
                                return;
                            }
                            if (mode == MODE_PULL_DOWN) {
                                mListener.onRefreshCanceled();
                            } else {
                                mListener.onLoadMoreCanceled();
                            }
                        }
                    });
                }
                return true;
        }
        return true;
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderView.startAnim(mHeadHeight, mMaxDragHeight);
        // Holds the offset at exactly the header height while the refresh runs; the listener is
        // told at once, not when this animation ends.
        animateOffset(mHeadHeight, null);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        mFooterView.startAnim(mHeadHeight, mMaxDragHeight);
        animateOffset(mHeadHeight, null);
        if (mListener != null) {
            mListener.onLoadMore(this);
        }
    }

    private void animateOffset(float target, final Runnable endAction) {
        if (mAnimator != null) {
            // Cancelling an animator also delivers its end event, so any end action of the
            // replaced animation still runs.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                applyOffset(offset);
                if (mMode == MODE_PULL_DOWN) {
                    mHeaderView.onPullReleasing(offset, mHeadHeight, offset / mHeadHeight);
                    if (mListener != null) {
                        mListener.onPullDownReleasing(RefreshLayout.this, offset / mHeadHeight);
                    }
                } else if (mMode == MODE_PULL_UP) {
                    mFooterView.onPullReleasing(offset, mHeadHeight, offset / mHeadHeight);
                    if (mListener != null) {
                        mListener.onPullUpReleasing(RefreshLayout.this, offset / mHeadHeight);
                    }
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        mAnimator.start();
    }

    private void applyOffset(float offset) {
        mOffset = offset;
        // The pull-down layout serves both MODE_PULL_DOWN and MODE_NONE. With a 120 px header, a
        // pull-down offset of 60 moves the content down 60 and the header to -60, half visible; a
        // pull-up offset of 60 moves the content up 60 and the footer from 120 to 60.
        boolean down = mMode != MODE_PULL_UP;
        if (mChildView != null) {
            mChildView.setTranslationY(down ? offset : -offset);
        }
        mHeaderView.getView().setTranslationY(down ? offset - mHeadHeight : -mHeadHeight);
        mFooterView.getView().setTranslationY(down ? mHeadHeight : mHeadHeight - offset);
    }

    /**
     * Built-in header: one line of text that follows the pull state.
     */
    private static class TextHeaderView implements IHeaderView {
        private final TextView mTextView;

        TextHeaderView(Context context) {
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setText("下拉刷新");
        }

        @Override
        public View getView() {
            return mTextView;
        }

        @Override
        public void onPullingDown(float pullDistance, float headerHeight, float percent) {
            // Switches to the release prompt once the ratio reaches 1, that is, once the header is
            // fully shown.
            mTextView.setText(percent < 1 ? "下拉刷新" : "释放立即刷新");
        }

        @Override
        public void onPullReleasing(float pullDistance, float headerHeight, float percent) {
        }

        @Override
        public void startAnim(float headHeight, float maxDragHeight) {
            mTextView.setText("正在刷新...");
        }

        @Override
        public void onFinish(OnAnimEndListener listener) {
            mTextView.setText("刷新完成");
            // Calls back immediately, so finishRefresh starts sliding back right after the text
            // changes.
            listener.onAnimEnd();
        }

        @Override
        public void reset() {
            mTextView.setText("下拉刷新");
        }
    }

    /**
     * Built-in footer: one line of text that follows the pull state.
     */
    private static class TextFooterView implements IFooterView {
        private final TextView mTextView;

        TextFooterView(Context context) {
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setText("上拉加载更多");
        }

        @Override
        public View getView() {
            return mTextView;
        }

        @Override
        public void onPullingUp(float pullDistance, float footerHeight, float percent) {
            mTextView.setText(percent < 1 ? "上拉加载更多" : "释放立即加载");
        }

        @Override
        public void onPullReleasing(float pullDistance, float footerHeight, float percent) {
        }

        @Override
        public void startAnim(float headHeight, float maxDragHeight) {
            mTextView.setText("正在加载...");
        }

        @Override
        public void onFinish() {
            mTextView.setText("加载完成");
        }

        @Override
        public void reset() {
            mTextView.setText("上拉加载更多");
        }
    }
}
