/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener (short name com.scwang.smart.refresh.layout.c.g).
 */
package com.scwang.smart.refresh.layout.c;

import com.scwang.smart.refresh.layout.a.f;

public interface g {
    void onRefresh(f refreshLayout);
}
