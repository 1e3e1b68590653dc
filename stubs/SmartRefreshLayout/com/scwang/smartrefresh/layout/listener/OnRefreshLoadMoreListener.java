// Stand-in for SmartRefreshLayout 1.x listener.OnRefreshLoadMoreListener (both callbacks, 1.x RefreshLayout).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
