/*
 * Shows a paged list of invalid contracts fetched through Presenter, with pull-to-refresh and
 * load-more driven by a SmartRefreshLayout. A PageBean holds the current page number. Refresh
 * resets it and empties the list, load-more advances it while it is below pageTotal, and invalid()
 * requests that page. Presenter answers through showData, which appends rows and records
 * pageTotal, or through onStauts, which steps the page back. Both callbacks end the refresh and
 * load-more indicators so neither spinner stays running.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.SinginAdapter;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SigninPendingRes;
import com.cyvetor.android.bean.SinginPendingFlatRes;
import com.cyvetor.android.mvp.http.PageBean;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已失效合同
 */
public class ContractInvalidActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<SinginPendingFlatRes> {

    private TitleView title_view;
    private RecyclerView recyclerView;
    private LinearLayout nodata;
    /**
     * The adapter was built with this same list, so rows are added here and the adapter is only
     * notified.
     */
    private List<SigninPendingRes.DataBean.ItemlistBean.DataListBean> list;
    private SinginAdapter adapter;
    /**
     * Highest page number load-more may request, taken from the latest response; it is zero until
     * the first response arrives, so load-more before then sends nothing.
     */
    private int pageTotal;
    private SmartRefreshLayout refreshLayout;

    private PageBean bean;
    private Presenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("已失效合同");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        bean = new PageBean();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(llm);
        list = new ArrayList<>();
        adapter = new SinginAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes the same list the adapter renders, so the tapped row's contract
                // number is what reaches the detail screen.
                bundle.putString("contractNo", list.get(position).getContractNo());
                IntentUtil.gotoActivity(getContext(), ContractDetailActivity.class, bundle);
            }
        });
        nodata = $(R.id.nodata);
    }

    @Override
    protected void initData() {
        refreshLayout = $(R.id.refreshLayout);
        // invalid() needs presenter, which is created only at the end of this method, so the first
        // refresh must reach the listener after initData returns.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied and the adapter told before the request, so showData's
                // addAll starts from page one instead of appending to old rows.
                list.clear();
                adapter.notifyDataSetChanged();
                bean.restorePage();
                invalid();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pageNum 2 and pageTotal 3, page 3 is fetched; at pageNum 3 no
                // request goes out and only the spinner is ended.
                if (bean.pageNum < pageTotal) {
                    bean.setNextPage();
                    invalid();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        presenter = new Presenter();
        presenter.attachView(this);
    }

    public void invalid() {
        presenter.invalid(bean.pageNum);
    }

    @Override
    public void showData(SinginPendingFlatRes res) {
        // The response's page-size field is parsed as the page count; a null or non-numeric value
        // makes parseInt throw NumberFormatException.
        pageTotal = Integer.parseInt(res.getPageSize());
        list.addAll(res.getDataList());
        adapter.notifyDataSetChanged();

        if (list.size() > 0) {
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        // Steps the counter back through setBeforPage, undoing the setNextPage made before a
        // load-more, so the next load-more asks for the same page again.
        bean.setBeforPage();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
