/*
 * Lists the contract history of one room in pages, with the room name shown above the list. The
 * room id and name come from intent extras. Pull-to-refresh clears the list and resets the
 * PageBean, and load-more advances it until the last page. roomhistory() asks Presenter for the
 * current page of that room. Responses either append rows through showData and update pageTotal,
 * or reach onStauts, which steps the page back. Both callbacks end the refresh and load-more
 * indicators.
 */
package com.cyvetor.android.activity;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.ContractRoomHistoryAdapter;
import com.cyvetor.android.bean.ContractRoomHistoryRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.http.PageBean;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同历史列表
 */
public class ContractRoomHistoryActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<ContractRoomHistoryRes> {

    private TitleView title_view;
    private RecyclerView recyclerView;
    private LinearLayout nodata;
    /**
     * Same list instance the adapter was built with, so addAll plus notifyDataSetChanged is all it
     * takes to show new rows.
     */
    private List<ContractRoomHistoryRes.DataBean.EleContractListBean> list;
    private String roomId;
    private String name;
    private ContractRoomHistoryAdapter adapter;
    /**
     * Set from each response's total-number field; it is zero until then, so load-more sends
     * nothing before the first page arrives.
     */
    private int pageTotal;
    private TextView tv_name;
    private SmartRefreshLayout refreshLayout;
    private PageBean bean;

    private Presenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contratroomhistory;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        // Both extras are read straight from getExtras(), so the activity has to be started with a
        // bundle carrying roomId and name.
        roomId = getIntent().getExtras().getString("roomId");
        name = getIntent().getExtras().getString("name");
        title_view = $(R.id.title_view);
        title_view.setTitle("历史合同");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        tv_name = $(R.id.tv_name);
        tv_name.setText(name);

        bean = new PageBean();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = $(R.id.recyclerView);
        list = new ArrayList<>();
        adapter = new ContractRoomHistoryAdapter(R.layout.item_contractroomhistory, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(llm);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        nodata = $(R.id.nodata);
    }

    @Override
    protected void initData() {
        refreshLayout = $(R.id.refreshLayout);
        // roomhistory() uses presenter, which is created at the end of this method, so the first
        // refresh request must reach the listener after initData returns.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing before the page is reset keeps rows from earlier pages out of the
                // refreshed list.
                list.clear();
                adapter.notifyDataSetChanged();
                bean.restorePage();
                roomhistory();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageTotal acts as the last page number. Once pageNum reaches it, load-more sends
                // nothing and only ends the indicator.
                if (bean.pageNum < pageTotal) {
                    // Example: with pageTotal 3 and pageNum 1, two load-mores fetch pages 2 and 3,
                    // and a third only ends the spinner.
                    bean.setNextPage();
                    roomhistory();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        presenter = new Presenter();
        presenter.attachView(this);
    }

    public void roomhistory() {
        // The page sent is whatever bean.pageNum holds at call time, so callers adjust it with
        // restorePage or setNextPage first.
        presenter.roomhistory(roomId, bean.pageNum);
    }

    @Override
    public void showData(ContractRoomHistoryRes res) {
        // parseInt throws NumberFormatException if the total-number field is null or not numeric.
        pageTotal = Integer.parseInt(res.getData().getTotalNum());

        list.addAll(res.getData().getEleContractList());
        adapter.notifyDataSetChanged();

        LogUtil.d("測試====list.size()=" + list.size());
        // The empty view checks the accumulated list, not the latest page, so an empty later page
        // keeps the earlier rows on screen.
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
        // Undoes the setNextPage made before a load-more, so the next load-more asks for the same
        // page again.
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
