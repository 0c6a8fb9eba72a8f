/*
 * Shows a paged list of contracts for the types filter given to newInstance. The list is loaded
 * through Presenter.ending and shown through the IView callbacks. A pull-to-refresh clears the
 * list, resets the PageBean and requests again. Load-more steps to the next page while pageNum is
 * below pageTotal. showData appends each page and ends both indicators, onStauts handles a failed
 * request, and a tapped row opens ContractDetailActivity with its contract number.
 */
package com.cyvetor.android.fragment.contractpending;

import android.os.Bundle;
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
import com.cyvetor.android.activity.ContractDetailActivity;
import com.cyvetor.android.adapter.SinginAdapter;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.SigninPendingRes;
import com.cyvetor.android.bean.SinginPendingFlatRes;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.http.PageBean;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class Ending extends BaseFragment implements IView<SinginPendingFlatRes> {


    private RecyclerView recyclerView;
    private LinearLayout nodata;
    private SinginAdapter adapter;
    private List<SigninPendingRes.DataBean.ItemlistBean.DataListBean> list;
    private PageBean bean;
    private Presenter presenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set from each response and compared with bean.pageNum. It is 0 until the first response.
     */
    private int pageTotal;
    private String types;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_signin;
    }

    @Override
    protected void initView() {
        // Arguments from newInstance are required. types defaults to "" when the key is absent.
        types = getArguments().getString("types", "");

        bean = new PageBean();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        adapter = new SinginAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // position is used as an index into list, the list the adapter was built from.
                mBundle.putString("contractNo", list.get(position).getContractNo());
                IntentUtil.gotoActivity(getContext(), ContractDetailActivity.class, mBundle);
            }
        });
        nodata = $(R.id.nodata);
    }

    @Override
    protected void initData() {
        refreshLayout = $(R.id.refreshLayout);
        // The refresh is started before its listener and the presenter are set. The request in
        // onRefresh therefore needs the callback to run after initData returns.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied before the request, so if that request fails the list stays
                // empty.
                list.clear();
                adapter.notifyDataSetChanged();
                bean.restorePage();
                ending();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageTotal comes from the last response's getPageSize and is compared as a page
                // count. It is 0 before the first response, so load-more only ends the indicator
                // until then.
                if (bean.pageNum < pageTotal) {
                    bean.setNextPage();
                    ending();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        presenter = new Presenter();
        presenter.attachView(this);


    }

    public void ending() {
        presenter.ending(bean.pageNum, types);
    }

    @Override
    public void showData(SinginPendingFlatRes res) {
        // getPageSize must hold a number, or parseInt throws. Example: with pageTotal 3 and
        // pageNum 3, the next load-more only ends its indicator.
        pageTotal = Integer.parseInt(res.getPageSize());
        // Pages are appended. A refresh has already cleared the list, so page 1 starts it afresh.
        list.addAll(res.getDataList());
        adapter.notifyDataSetChanged();
        // The empty view follows the size of the whole list, not just the last page.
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

        // After a failed request the page counter is stepped with setBeforPage, and the list keeps
        // whatever it held.
        bean.setBeforPage();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter attached in initData is detached and unsubscribed when the fragment is
        // destroyed.
        presenter.detachView();
        presenter.unSubscribe();
    }

    /**
     * Stores types in the arguments, where initView reads it back.
     */
    public static Ending newInstance(String types) {
        Ending fragment = new Ending();
        Bundle b = new Bundle();
        b.putString("types", types);
        fragment.setArguments(b);
        return fragment;
    }

}
