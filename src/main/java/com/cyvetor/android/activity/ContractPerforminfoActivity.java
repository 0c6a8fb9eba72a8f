/*
 * Shows contracts in progress as a tree in a ListView, loaded whole through Presenter's
 * performinfo on each pull-to-refresh. Every response builds a new HistroryAllAdapter from the
 * returned list, so nothing is appended or paged. Tapping a node at any level other than 2 flips
 * its checked flag and redraws. Tapping a level-2 node opens the room screen for that node's id.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.test.treelist.Node;
import com.cyvetor.android.test.treelist.OnTreeNodeClickListener;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.widget.TitleView;

/**
 * 履行中电子合同
 */
public class ContractPerforminfoActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<ContractLeversRes> {

    private TitleView title_view;
    private HistroryAllAdapter adapter;

    private Presenter presenter;
    private ListView listView;
    private LinearLayout nodata;
    private SmartRefreshLayout refreshLayout;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_listlevers;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("履行中电子合同");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        listView = $(R.id.listView);
        listView.setDivider(null);
        nodata = $(R.id.nodata);
    }

    @Override
    protected void initData() {
        // The presenter is attached before autoRefresh and before the listener is set, so
        // performinfo always has a view to deliver its result to.
        presenter = new Presenter();
        presenter.attachView(this);
        refreshLayout = $(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                performinfo();
            }
        });
    }

    public void performinfo() {
        presenter.performinfo();
    }

    @Override
    public void showData(ContractLeversRes res) {
        // The adapter is rebuilt for each response instead of updated, which replaces the whole
        // tree with the newly returned list.
        adapter = new HistroryAllAdapter(listView, getContext(), res.getList(), 0);
        listView.setAdapter(adapter);
        adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Only level-2 nodes navigate; a tap on any other level toggles node.isChecked and
                // redraws the list.
                if (node.getLevel() != 2) {
                    if (node.isChecked()) {
                        node.setChecked(false);
                    } else {
                        node.setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    // node.bean is cast to ContractLeversRes.Item, so a level-2 node carrying any
                    // other bean type would throw ClassCastException.
                    String roomId = ((ContractLeversRes.Item) node.bean).getId();
                    bundle.putString("roomId", roomId);
                    IntentUtil.gotoActivityAndFinish(getContext(), RoomRentedActivity.class, bundle);
                }
            }
        });

        // The empty view follows the size of the latest response, since each response replaces the
        // whole list.
        if (res.getList().size() > 0) {
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        // No load-more listener is registered here; both indicators are ended so whichever spinner
        // is running stops.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        // Ends the spinners on a status response; unlike the paged lists there is no page counter
        // to undo.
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
