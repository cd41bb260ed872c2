/*
 * Toggle drawn entirely in onDraw as a pill-shaped track, colored by the checked state, with a
 * white round thumb at its left or right end. CompoundButton handles the click and flips the
 * checked state; setChecked is overridden to redraw.
 */
package com.cyratro.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道加圆形滑块，选中时滑块在右侧、轨道着色；点击切换选中状态
 */
public class SwitchButton extends CompoundButton {

    private static final int CHECKED_COLOR = 0xFF4CD964;
    private static final int UNCHECKED_COLOR = 0xFFDDDDDD;
    private static final int THUMB_COLOR = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setClickable(true);
        // The default check drawable and the background are removed so that only the custom
        // drawing shows.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50x30dp plus padding, within the parent's limits.
        setMeasuredDimension(resolveSize((int) (50 * mDensity) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (30 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The track ends are semicircles. The thumb radius is the track radius minus 2dp, so a
        // 30dp-high track gives a 13dp thumb.
        float radius = mRect.height() / 2;
        mPaint.setColor(isChecked() ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float inset = 2 * mDensity;
        // The thumb center sits one radius in from the end chosen by the checked state.
        float cx = isChecked() ? mRect.right - radius : mRect.left + radius;
        mPaint.setColor(THUMB_COLOR);
        canvas.drawCircle(cx, mRect.centerY(), radius - inset, mPaint);
    }
}
