// Stand-in for com.amos.smartrefresh.layout.listener.OnLoadMoreListener (a SmartRefreshLayout build no
// reachable registry serves); com.amos.smartrefresh.layout.SmartRefreshLayout hands it to the served kernel.
package com.amos.smartrefresh.layout.listener;

import com.amos.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
