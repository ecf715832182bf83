/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener (short name com.scwang.smart.refresh.layout.c.e).
 */
package com.scwang.smart.refresh.layout.c;

import com.scwang.smart.refresh.layout.a.f;

public interface e {
    void onLoadMore(f refreshLayout);
}
