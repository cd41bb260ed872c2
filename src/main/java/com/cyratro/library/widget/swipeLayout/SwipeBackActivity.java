/*
 * Wraps the activity's content in one SwipeBackLayout, created on first use. Each setContentView
 * variant ends in the three-argument one, which replaces the layout's child with the given view
 * and sets the layout as the real content view.
 */
package com.cyratro.library.widget.swipeLayout;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Activity whose content is placed inside a {@link SwipeBackLayout}, so a swipe from the chosen
 * edge closes the screen. Every setContentView variant goes through the same layout.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;

    private SwipeBackLayout getSwipeBackLayout() {
        if (mSwipeBackLayout == null) {
            mSwipeBackLayout = new SwipeBackLayout(this);
        }
        return mSwipeBackLayout;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated root is then added at match-parent size by the one-view variant, in place
        // of the size its own layout parameters gave.
        setContentView(getLayoutInflater().inflate(layoutResID, getSwipeBackLayout(), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        SwipeBackLayout layout = getSwipeBackLayout();
        layout.removeAllViews();
        layout.addView(view, params);
        super.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Works before or after setContentView, since the layout is created on first use.
     */
    public void setDragEdge(SwipeBackLayout.DragEdge dragEdge) {
        getSwipeBackLayout().setDragEdge(dragEdge);
    }
}
