package com.elsaro.musicalmemory.ui.widget.refreshrecyclerview.callback;

/**
 * Told by PullToRefreshRecyclerView when the user pulls the list down to refresh it, and when the
 * list is scrolled to its end to load more.
 */
public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
