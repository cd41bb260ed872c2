/*
 * Horizontal progress bar that draws, left to right, a reached bar, the percentage text and an
 * unreached bar, all centered vertically. setProgress clamps the value, redraws and notifies the
 * listener. onMeasure sizes the height to the taller of the text and the bar, and onDraw places
 * the three parts from the current width.
 */
package com.cyratro.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条：已完成部分、百分比文字、未完成部分依次画在一行
 */
public class NumberProgressBar extends View {

    public interface OnProgressBarListener {
        void onProgressChange(int current, int max);
    }

    private static final int REACHED_COLOR = 0xFF3498DB;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    /**
     * Fixed maximum; mProgress starts at 0 and setProgress keeps it within 0..100.
     */
    private final int mMax = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextOffset;
    private OnProgressBarListener mListener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // The bar is 2dp tall, the text has a 3dp gap on each side, and the text size is 10sp.
        mBarHeight = 2 * density;
        mTextOffset = 3 * density;
        mReachedPaint.setColor(REACHED_COLOR);
        mUnreachedPaint.setColor(UNREACHED_COLOR);
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(10 * scaledDensity);
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        mListener = listener;
    }

    public void setProgress(int progress) {
        // Clamped to 0..mMax, so 150 becomes 100 and -5 becomes 0. The listener gets the clamped
        // value even when it did not change.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
        if (mListener != null) {
            mListener.onProgressChange(mProgress, mMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the larger of the text line height and the bar height, plus vertical padding;
        // the width takes what the parent offers.
        int height = (int) (Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math; with max 100 this is just the progress, so 37 shows as 37%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The reached bar spans the width left after the text and both gaps, scaled by progress.
        // Width 300 with no padding, text 30 and gap 6 at 50 gives (300-30-12)*50/100 = 129.
        float reachedEnd = left + (right - left - textWidth - 2 * mTextOffset) * mProgress / mMax;
        if (mProgress > 0) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // At 0 no reached bar is drawn, and the text starts at the left edge without a gap.
        float textStart = mProgress > 0 ? reachedEnd + mTextOffset : left;
        // The baseline is placed so that the text's ascent-to-descent box is centered on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextOffset;
        // At 100, reachedEnd plus gap, text and gap lands exactly on right, so no unreached bar is
        // drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
