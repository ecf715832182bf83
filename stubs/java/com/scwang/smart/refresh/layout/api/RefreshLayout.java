/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface, as the listeners receive it. Only the
 * members the app calls.
 */
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    // finish the refresh after delayed ms
    void finishRefresh(int delayed);

    // finish the load-more after delayed ms
    void finishLoadMore(int delayed);

    // whether a refresh is running
    boolean isRefreshing();

    // whether a load-more is running
    boolean isLoading();
}
