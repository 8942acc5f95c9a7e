// Stand-in for SmartRefreshLayout 1.1.x: com.scwang.smartrefresh.layout.api.RefreshLayout, the layout as
// handed to refresh / load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
