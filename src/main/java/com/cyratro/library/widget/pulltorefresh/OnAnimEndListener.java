package com.cyratro.library.widget.pulltorefresh;

/**
 * Animation finish callback
 */

public interface OnAnimEndListener {
    /**
     * Called when the finish animation passed to IHeaderView.onFinish ends.
     */
    void onAnimEnd();
}
