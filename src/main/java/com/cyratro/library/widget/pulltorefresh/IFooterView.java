package com.cyratro.library.widget.pulltorefresh;

import android.view.View;

/**
 * Contract for a load-more footer; getView returns the view to attach.
 */
public interface IFooterView {
	View getView();

	/**
	 * pull up to load more, it's progress callback.
	 * @param pullDistance pull height
	 * @param footerHeight footer height
	 * @param percent progress
	 */
	void onPullingUp(float pullDistance, float footerHeight, float percent);

	/**
	 * release to load more, it's progress callback.
	 * @param pullDistance pull height
	 * @param footerHeight footer height
	 * @param percent progress
	 */
	void onPullReleasing(float pullDistance, float footerHeight, float percent);


	/**
	 * Starts the footer animation, given the footer height and the maximum drag height.
	 */
	void startAnim(float headHeight, float maxDragHeight);

	/**
	 * complete load event
	 */
	void onFinish();

	/**
	 * reset view
	 */
	void reset();
}
