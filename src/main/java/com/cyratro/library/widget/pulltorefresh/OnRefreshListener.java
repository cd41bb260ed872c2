/*
 * Gives every RefreshLayout callback an empty body, so a subclass overrides only the events it
 * needs. RefreshLayout passes pulling and releasing values as the offset divided by the header
 * height, not as pixels, so 1.0 means the header is just fully shown.
 */
package com.cyratro.library.widget.pulltorefresh;

/**
 * Listener for {@link RefreshLayout} with empty bodies; override only what is needed.
 */
public abstract class OnRefreshListener implements PullListener {

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onPullingDown(RefreshLayout refreshLayout, float distance) {
    }

    @Override
    public void onPullingUp(RefreshLayout refreshLayout, float distance) {
    }

    @Override
    public void onPullUpReleasing(RefreshLayout refreshLayout, float distance) {
    }

    @Override
    public void onPullDownReleasing(RefreshLayout refreshLayout, float distance) {
    }

    @Override
    public void onFinishRefresh() {
    }

    @Override
    public void onFinishLoadMore() {
    }

    @Override
    public void onLoadMoreCanceled() {
    }

    @Override
    public void onRefreshCanceled() {
    }
}
