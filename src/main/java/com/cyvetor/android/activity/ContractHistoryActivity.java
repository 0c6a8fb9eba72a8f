/*
 * Lists contract history as an expandable tree, reloaded through the presenter on pull-to-refresh.
 * Each refresh calls historyall. A data reply lands in showData, which rebuilds the adapter, wires
 * node clicks and shows or hides an empty placeholder; other replies go to onStauts. Both paths
 * stop the refresh and load-more indicators.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.HistroryAllAdapter;
import com.cyvetor.android.bean.ContractLeversRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.BaseActivity;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.test.treelist.Node;
import com.cyvetor.android.test.treelist.OnTreeNodeClickListener;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.widget.TitleView;

public class ContractHistoryActivity extends BaseActivity implements IView<ContractLeversRes> {
    private TitleView title_view;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private Presenter presenter;
    private LinearLayout nodata;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_listlevers;
    }


    /**
     * Replaced with a new instance on each successful load.
     */
    private HistroryAllAdapter adapter;

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("历史合同");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        listView = $(R.id.listView);
        listView.setDivider(null);
        nodata = $(R.id.nodata);

    }

    @Override
    protected void initData() {
        presenter = new Presenter();
        presenter.attachView(this);

        // refreshLayout is looked up here rather than in initView. showData and onStauts both use
        // it, so they rely on initData having run.
        refreshLayout = $(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        // Every pull-down calls historyall, which asks the presenter for the full history again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                historyall();
            }
        });

    }


    public void historyall() {
        presenter.historyall();
    }

    @Override
    public void showData(final ContractLeversRes data) {

        // The click listener below reads this adapter field at click time, so it redraws whichever
        // adapter is current.
        adapter = new HistroryAllAdapter(listView, getContext(), data.getList(), 0);
        listView.setAdapter(adapter);
        adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {

                // Level 2 nodes open that item's room history with the bean's id and name. This
                // casts node.bean to ContractLeversRes.Item, so beans at that level must be of
                // that type. Nodes at any other level flip their checked flag and redraw the list;
                // for example, a checked node becomes unchecked.
                switch (node.getLevel()) {
                    case 2:
                        LogUtil.d("====进房间合同详情");
                        Bundle bundle = new Bundle();

                        bundle.putString("roomId", ((ContractLeversRes.Item) node.bean).getId());
                        bundle.putString("name", ((ContractLeversRes.Item) node.bean).getName());
                        IntentUtil.gotoActivity(getContext(), ContractRoomHistoryActivity.class, bundle);
                        break;
                    default:
                        if (node.isChecked()) {
                            node.setChecked(false);
                        } else {
                            node.setChecked(true);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                }

            }
        });


        // An empty list shows the nodata view, and any entries hide it.
        if (data.getList().size() > 0) {
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStauts(Res res) {
        // Runs the base handling first, then ends both indicators so a reply that comes here
        // instead of showData does not leave them running.
        super.onStauts(res);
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
