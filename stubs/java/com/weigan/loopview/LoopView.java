// Stand-in for the LoopView wheel-picker library (com.weigan.loopview), not served by any
// registry: a small working wheel. It draws its items with the selected one in the middle row,
// highlighted; a vertical drag or fling scrolls the wheel and it settles on the nearest item.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's wheel, which loops around its items by default (setNotLoop turns that off)
 * and can report the chosen item to an OnItemSelectedListener, this stub always stops at the first
 * and last item and has no listener, so code using it must read getSelectedItem itself.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final float mItemHeight;

    private VelocityTracker mVelocityTracker;
    /** scroll offset in pixels: item i sits in the middle row when mOffset == i * mItemHeight */
    private float mOffset;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 18 * density;
        mItemHeight = textSize * 2.2f;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(0xFFAFAFAF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setTextSize(textSize);
        mSelectedPaint.setColor(0xFF313131);
        mSelectedPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setFakeBoldText(true);
        mLinePaint.setColor(0xFFD5D5D5);
        mLinePaint.setStrokeWidth(density);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setItems(List<String> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mScroller.forceFinished(true);
        mOffset = getSelectedItem() * mItemHeight;
        invalidate();
    }

    public void setInitPosition(int position) {
        mScroller.forceFinished(true);
        mOffset = clamp(position * mItemHeight);
        invalidate();
    }

    public int getSelectedItem() {
        if (mItems.isEmpty()) {
            return 0;
        }
        int index = Math.round(mOffset / mItemHeight);
        return Math.max(0, Math.min(mItems.size() - 1, index));
    }

    private float maxOffset() {
        return Math.max(0, mItems.size() - 1) * mItemHeight;
    }

    private float clamp(float offset) {
        return Math.max(0, Math.min(maxOffset(), offset));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        int selected = getSelectedItem();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mItems.size(); i++) {
            float y = centerY + i * mItemHeight - mOffset;
            if (y < -mItemHeight || y > getHeight() + mItemHeight) {
                continue;
            }
            Paint paint = i == selected ? mSelectedPaint : mTextPaint;
            canvas.drawText(mItems.get(i), centerX, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffset = clamp(mOffset + mLastY - y);
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                boolean dragged = mDragging;
                mDragging = false;
                if (dragged && Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, Math.round(mOffset), 0, Math.round(-velocity),
                            0, 0, 0, Math.round(maxOffset()));
                    // the fling ends on an item row
                    int end = Math.round(Math.round(mScroller.getFinalY() / mItemHeight) * mItemHeight);
                    mScroller.setFinalY(end);
                } else {
                    settleTo(getSelectedItem() * mItemHeight);
                }
                recycleTracker();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                settleTo(getSelectedItem() * mItemHeight);
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void settleTo(float offset) {
        mScroller.startScroll(0, Math.round(mOffset), 0, Math.round(offset - mOffset));
        invalidate();
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clamp(mScroller.getCurrY());
            postInvalidate();
        } else if (!mDragging && mOffset != getSelectedItem() * mItemHeight) {
            // snap the last fraction of a pixel left by rounding
            mOffset = getSelectedItem() * mItemHeight;
            postInvalidate();
        }
    }
}
