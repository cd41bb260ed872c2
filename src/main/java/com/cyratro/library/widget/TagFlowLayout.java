/*
 * ViewGroup that places adapter views left to right, wrapping to a new row when the next view
 * would pass the right padding. setAdapter registers an observer so that any data change rebuilds
 * all children. onMeasure and onLayout walk the children with the same wrap rule, so the measured
 * height matches the laid-out rows. A click on a child reports its adapter position to the
 * listener.
 */
package com.cyratro.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签布局：子View取自adapter，按行排列，一行放不下时换行；adapter数据变化时重建
 */
public class TagFlowLayout extends ViewGroup {

    public interface OnTagItemClickListener {
        void onItemClick(View view, int position);
    }

    private ListAdapter mAdapter;
    private OnTagItemClickListener mOnItemClickListener;
    /**
     * Both change and invalidation rebuild every view from scratch.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unregisters from the old adapter first so that its changes no longer rebuild this layout;
     * passing null only removes the children.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        rebuild();
    }

    public void setOnItemClickListener(OnTagItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter builds a new view each time.
            View child = mAdapter.getView(i, null, this);
            // position is captured per child; since every data change rebuilds, it stays in step
            // with the adapter.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width no row limit applies, so all children end up on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxLine = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChildWithMargins subtracts this view's padding and the child's margins; the
            // cast below relies on checkLayoutParams accepting only MarginLayoutParams.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child starts a new row when the row already has something and the child would pass
            // the inner width. A child wider than the row by itself still gets its own row. With
            // inner width 100 and children 60, 50 and 30, 60+50 wraps, then 50+30=80 fits, giving
            // two rows.
            if (!unbounded && lineWidth > 0 && lineWidth + w > maxLine) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            // usedWidth keeps the widest row so that wrap_content shrinks to the content.
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last row's height is added here, since the loop adds a row's height only when it
        // wraps.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same wrap rule as onMeasure but against the actual width; each child is offset by its
        // margins inside its slot.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * These overrides give every child MarginLayoutParams, whether from XML, from wrap_content
     * defaults or copied from other params, which the casts in onMeasure and onLayout depend on.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
