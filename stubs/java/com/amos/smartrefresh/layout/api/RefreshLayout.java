// Stand-in for com.amos.smartrefresh.layout.api.RefreshLayout (a SmartRefreshLayout build no reachable
// registry serves). The app uses it only as the type its refresh / load-more listeners receive; it is the
// served kernel's RefreshLayout (io.github.scwang90:refresh-layout-kernel) under this package.
package com.amos.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
