/*
 * Callbacks a RefreshLayout sends to its client: refresh and load-more triggers, pull distances
 * while dragging and releasing, and finish or cancel notices.
 */
package com.cyratro.library.widget.pulltorefresh;

public interface PullListener {
	/**
	 * trigger refresh action
	 * @param refreshLayout {@link RefreshLayout}
	 */
	void onRefresh(RefreshLayout refreshLayout);
	void onLoadMore(RefreshLayout refreshLayout);

	void onPullingDown(RefreshLayout refreshLayout, float distance);
	void onPullingUp(RefreshLayout refreshLayout, float distance);
	void onPullUpReleasing(RefreshLayout refreshLayout, float distance);
	void onPullDownReleasing(RefreshLayout refreshLayout, float distance);
    void onFinishRefresh();
    void onFinishLoadMore();
	void onLoadMoreCanceled();
	void onRefreshCanceled();
}
