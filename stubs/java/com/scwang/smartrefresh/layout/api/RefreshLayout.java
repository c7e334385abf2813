/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (see SmartRefreshLayout.java).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
