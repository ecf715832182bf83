/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface, as the listeners receive it. Only the
 * members the app calls.
 */
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {
    // finish the refresh after delayed ms
    void k(int delayed);

    // finish the load-more after delayed ms
    void l(int delayed);

    // whether a refresh is running
    boolean l();

    // whether a load-more is running
    boolean m();
}
