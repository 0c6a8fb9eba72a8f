// Stand-in for com.amos.smartrefresh.layout.SmartRefreshLayout (a SmartRefreshLayout build no reachable
// registry serves). The work is done by the served kernel (io.github.scwang90:refresh-layout-kernel,
// com.scwang.smart.refresh.layout.SmartRefreshLayout); this class only passes the app's listeners to it,
// so finishRefresh(), finishLoadMore() and autoRefresh() are the kernel's own.
package com.amos.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    // The app's layouts name no header or footer (the original library drew default ones); the kernel
    // has none built in, and without a header autoRefresh() and a pull end without calling the
    // listener. A plain component (nothing drawn) serves as both.
    static {
        setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return new Plain(context);
            }
        });
        setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                return new Plain(context);
            }
        });
    }

    private static final class Plain extends SimpleComponent implements RefreshHeader, RefreshFooter {
        Plain(Context context) {
            super(context, null, 0);
        }
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(final OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener == null ? null : new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }
}
