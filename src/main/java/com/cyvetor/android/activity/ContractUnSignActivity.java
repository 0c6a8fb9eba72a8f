/*
 * Shows a refreshable tree list of the items returned by the presenter's notgenerate request, with
 * an empty-state panel when nothing comes back. initView finds the title, list and empty-state
 * views. initData creates and attaches the Presenter, then starts an automatic refresh whose
 * listener calls notgenerate. A data reply lands in showData, which rebuilds the adapter and wires
 * node clicks; a status reply lands in onStauts, and both stop the refresh and load-more
 * indicators.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.widget.TitleView;

public class ContractUnSignActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<ContractLeversRes> {
    private HistroryAllAdapter adapter;
    private ListView listView;
    private LinearLayout nodata;
    private Presenter presenter;
    private SmartRefreshLayout refreshLayout;
    private TitleView title_view;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_listlevers;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        TitleView titleView = (TitleView) $(R.id.title_view);
        this.title_view = titleView;
        titleView.setTitle("未生成电子合同");
        this.title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        ListView listView = (ListView) $(R.id.listView);
        this.listView = listView;
        // Passing null removes the dividers between list rows.
        listView.setDivider(null);
        this.nodata = (LinearLayout) $(R.id.nodata);
    }

    @Override
    protected void initData() {
        // The presenter has to be set before any refresh fires, since notgenerate dereferences
        // this field.
        Presenter presenter = new Presenter();
        this.presenter = presenter;
        presenter.attachView(this);
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) $(R.id.refreshLayout);
        this.refreshLayout = smartRefreshLayout;
        smartRefreshLayout.autoRefresh();
        // Each pull-to-refresh re-runs the same request through notgenerate.
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ContractUnSignActivity.this.notgenerate();
            }
        });
    }

    public void notgenerate() {
        this.presenter.notgenerate();
    }

    @Override
    public void showData(ContractLeversRes res) {
        // A new adapter is built for every reply and replaces the old one, so the list shows only
        // the latest result; the trailing 0 is passed through unchanged.
        HistroryAllAdapter histroryAllAdapter = new HistroryAllAdapter(this.listView, getContext(), res.getList(), 0);
        this.adapter = histroryAllAdapter;
        this.listView.setAdapter(histroryAllAdapter);
        this.adapter.setOnTreeNodeClickListener(new OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                // Level-2 nodes are rooms: open the room details; other levels toggle expansion
                if (node.getLevel() == 2) {
                    LogUtil.d("====进详情进详情进详情进详情进详情进详情进详情进详情");
                    Bundle bundle = new Bundle();
                    // The node's bean is cast to ContractLeversRes.Item, which assumes level-2
                    // nodes carry those items; its id is sent on under the key "roomId".
                    String id = ((ContractLeversRes.Item) node.bean).getId();
                    bundle.putString("roomId", id);
                    IntentUtil.gotoActivityAndFinish(ContractUnSignActivity.this.getContext(), RoomRentedActivity.class, bundle);
                    return;
                }
                // Flipping the checked flag and then calling notifyDataSetChanged is what redraws
                // the tree in its new state.
                if (node.isChecked()) {
                    node.setChecked(false);
                } else {
                    node.setChecked(true);
                }
                ContractUnSignActivity.this.adapter.notifyDataSetChanged();
            }
        });
        // 8 and 0 are View.GONE and View.VISIBLE: an empty list shows the nodata panel, and one or
        // more items hide it.
        if (res.getList().size() > 0) {
            this.nodata.setVisibility(8);
        } else {
            this.nodata.setVisibility(0);
        }
        // Both animations are ended here and again in onStauts, so the indicator stops whichever
        // callback arrives.
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
        this.presenter.unSubscribe();
    }
}
