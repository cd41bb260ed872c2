package com.cyratro.library.widget.pulltorefresh;

import android.view.View;

/**
 * Contract for a pull-to-refresh header. Unlike the footer, its onFinish takes a listener that is
 * called when the finish animation ends.
 */
public interface IHeaderView {
	/**
	 * get header view
	 * @return header view
	 */
	View getView();

	/**
	 * pull down to refresh, it's progress callback.
	 * @param pullDistance pull height
	 * @param headerHeight header height
	 * @param percent progress
	 */
	void onPullingDown(float pullDistance, float headerHeight, float percent);

	/**
	 * release to refresh, it's progress callback.
	 * @param pullDistance pull height
	 * @param headerHeight header height
	 * @param percent progress
	 */
	void onPullReleasing(float pullDistance, float headerHeight, float percent);

	/**
	 * start scroll by animator
	 * @param headHeight header height
	 * @param maxDragHeight max drag height
	 */
	void startAnim(float headHeight, float maxDragHeight);

	/**
	 * complete refresh event
	 * @param listener {@link OnAnimEndListener} called when the finish animation ends
	 */
	void onFinish(OnAnimEndListener listener);

	/**
	 * reset view
	 */
	void reset();
}
