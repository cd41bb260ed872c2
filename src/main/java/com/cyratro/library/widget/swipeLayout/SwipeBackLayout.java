/*
 * Lets the user drag its content child away from one chosen edge with ViewDragHelper, and finishes
 * the Activity behind its context when the drag is let go far or fast enough. A drag is captured
 * only when the helper reports an edge drag, and the content then moves on one axis, clamped
 * between its rest position and one full width or height away. On release the helper settles the
 * child either at rest or fully off screen; computeScroll drives that settle, and reaching idle
 * after an off-screen settle finishes the activity.
 */
package com.cyratro.library.widget.swipeLayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the activity content as its only child. A drag that starts at the chosen edge moves the
 * content; released past a third of the size (or flung) it slides out and the activity finishes,
 * otherwise it slides back. DragEdge.NONE turns swiping off.
 */
public class SwipeBackLayout extends ViewGroup {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM, NONE
    }

    /**
     * Fraction of the width or height a release must pass to finish; 0.3 of a 1080 px width is 324
     * px.
     */
    private static final float FINISH_RATIO = 0.3f;
    /**
     * Release speed, in pixels per second, that finishes regardless of distance.
     */
    private static final float FLING_VELOCITY = 2000f;

    private final ViewDragHelper mDragHelper;
    private DragEdge mDragEdge = DragEdge.LEFT;
    /**
     * Child position saved from the drag helper, so onLayout puts the child back where it was
     * dragged instead of snapping it to 0 on relayout.
     */
    private int mOffsetX;
    private int mOffsetY;
    /**
     * True from a release that settles off screen until the idle state that then finishes the
     * activity.
     */
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        setDragEdge(DragEdge.LEFT);
    }

    public void setDragEdge(DragEdge dragEdge) {
        mDragEdge = dragEdge;
        // NONE matches no case and leaves edges at 0, which turns edge tracking off.
        int edges = 0;
        switch (dragEdge) {
            case LEFT:
                edges = ViewDragHelper.EDGE_LEFT;
                break;
            case TOP:
                edges = ViewDragHelper.EDGE_TOP;
                break;
            case RIGHT:
                edges = ViewDragHelper.EDGE_RIGHT;
                break;
            case BOTTOM:
                edges = ViewDragHelper.EDGE_BOTTOM;
                break;
        }
        mDragHelper.setEdgeTrackingEnabled(edges);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size it is offered and measures every child to exactly that size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(mOffsetX, mOffsetY, mOffsetX + child.getMeasuredWidth(), mOffsetY + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragEdge == DragEdge.NONE || getChildCount() == 0) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragEdge == DragEdge.NONE || getChildCount() == 0) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void finishActivity() {
        Context context = getContext();
        // Unwraps context wrappers until it reaches an Activity, for a layout built with a wrapped
        // context; if none is found, nothing finishes.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only drags that start at the edge capture the content (see onEdgeDragStarted).
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mDragEdge != DragEdge.NONE && getChildCount() > 0) {
                mDragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The helper uses a non-zero range to decide that the child can be dragged on an axis,
            // so only the axis of the chosen edge counts.
            return mDragEdge == DragEdge.LEFT || mDragEdge == DragEdge.RIGHT ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return mDragEdge == DragEdge.TOP || mDragEdge == DragEdge.BOTTOM ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (mDragEdge == DragEdge.LEFT) {
                // For the left edge the child's left stays between 0 at rest and the full width,
                // fully off to the right; the right edge mirrors this with negative values.
                return Math.min(Math.max(left, 0), getWidth());
            } else if (mDragEdge == DragEdge.RIGHT) {
                return Math.min(Math.max(left, -getWidth()), 0);
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (mDragEdge == DragEdge.TOP) {
                return Math.min(Math.max(top, 0), getHeight());
            } else if (mDragEdge == DragEdge.BOTTOM) {
                return Math.min(Math.max(top, -getHeight()), 0);
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Stored so onLayout keeps the child here; onViewReleased also measures the release
            // distance from these values.
            mOffsetX = left;
            mOffsetY = top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int finalLeft = 0;
            int finalTop = 0;
            switch (mDragEdge) {
                case LEFT:
                    // With a 1080 px width, a release at 400 px, or a rightward fling faster than
                    // 2000 px/s, sends the child to 1080; a slow release at 200 px sends it back
                    // to 0.
                    if (mOffsetX > getWidth() * FINISH_RATIO || xvel > FLING_VELOCITY) {
                        finalLeft = getWidth();
                    }
                    break;
                case RIGHT:
                    if (-mOffsetX > getWidth() * FINISH_RATIO || xvel < -FLING_VELOCITY) {
                        finalLeft = -getWidth();
                    }
                    break;
                case TOP:
                    if (mOffsetY > getHeight() * FINISH_RATIO || yvel > FLING_VELOCITY) {
                        finalTop = getHeight();
                    }
                    break;
                case BOTTOM:
                    if (-mOffsetY > getHeight() * FINISH_RATIO || yvel < -FLING_VELOCITY) {
                        finalTop = -getHeight();
                    }
                    break;
            }
            mFinishing = finalLeft != 0 || finalTop != 0;
            // settleCapturedViewAt returns false when the child is already at the target, so no
            // settle will reach idle, and finishing happens here instead.
            if (mDragHelper.settleCapturedViewAt(finalLeft, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            } else if (mFinishing) {
                mFinishing = false;
                finishActivity();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Runs once a settle ends; clearing the flag first keeps a later idle from finishing
            // again.
            if (state == ViewDragHelper.STATE_IDLE && mFinishing) {
                mFinishing = false;
                finishActivity();
            }
        }
    }
}
