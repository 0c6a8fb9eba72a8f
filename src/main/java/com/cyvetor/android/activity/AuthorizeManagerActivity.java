/*
 * Lists the owner's managers in a pull-to-refresh list and keeps that list current. The single
 * datas list is shared by reference with CustomAdapter: setData rewrites it in place and each
 * caller then notifies the adapter, so the list object must not be replaced, or the adapter would
 * keep showing the old one. The first rows come only from the "bean" extra. After that,
 * loadAgentList refills them on pull-to-refresh and in onRestart, which runs when the user comes
 * back from UpdateManagerActivity but not on first launch.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.CustomAdapter;
import com.cyvetor.android.bean.AgentListBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.AppManagerUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.SideslipListView;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;

/**
 * The owner's managers. It opens with the agent list the caller fetched (extra "bean"), lists it
 * through CustomAdapter (slide a row to delete it), and reloads it on pull-to-refresh and on
 * return from UpdateManagerActivity. "新增" opens UpdateManagerActivity with no extras (add mode);
 * a row opens it with that manager's extras (edit mode). Built in code.
 */
public class AuthorizeManagerActivity extends FragmentActivity {
    /**
     * Shared with CustomAdapter and read by the row click handler; it is mutated but never
     * reassigned.
     */
    private ArrayList<AgentListBean.AgentlistBean> datas = new ArrayList<>();
    private CustomAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManagerUtil.getAppManager().addActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleView titleView = new TitleView(this);
        titleView.setTitle("授权管理员");
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        titleView.setRightBtnTxt("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(AuthorizeManagerActivity.this, UpdateManagerActivity.class);
            }
        });
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshLayout = new SmartRefreshLayout(this);
        SideslipListView listView = new SideslipListView(this);
        refreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 makes the refresh layout take all the height left under the title
        // bar.
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        Bundle bundle = getIntent().getExtras();
        // Without extras the list starts empty and stays empty until a pull-to-refresh or a return
        // to this screen.
        if (bundle != null) {
            setData((AgentListBean) bundle.getSerializable("bean"));
        }
        // The adapter is built after setData, so its first render already has the extra's rows and
        // no notify is needed here.
        adapter = new CustomAdapter(this, datas, listView, refreshLayout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to the list, so position indexes datas directly: the
                // third row is datas.get(2).
                AgentListBean.AgentlistBean bean = datas.get(position);
                Bundle extras = new Bundle();
                extras.putString("id", bean.getId());
                extras.putString("userId", bean.getUserId());
                extras.putString("username", bean.getUsername());
                extras.putString("phone", bean.getPhone());
                extras.putString("payment", bean.getPayment());
                extras.putString("confirmFlag", bean.getConfirmFlag());
                IntentUtil.gotoActivity(AuthorizeManagerActivity.this, UpdateManagerActivity.class, extras);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadAgentList();
            }
        });
    }

    /**
     * Replaces the rows in place: CustomAdapter holds this same list.
     */
    private void setData(AgentListBean bean) {
        // A null bean or a null agent list leaves the list empty rather than keeping the old rows.
        datas.clear();
        if (bean != null && bean.getAgentlist() != null) {
            datas.addAll(bean.getAgentlist());
        }
    }

    private void loadAgentList() {
        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getAgentList();
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The response object is cast to AgentListBean; any other type throws a
                // ClassCastException here.
                setData((AgentListBean) result.getObject());
                adapter.notifyDataSetChanged();
                // finishRefresh runs on both outcomes, so the pull-to-refresh indicator stops
                // whether or not the load worked.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(AuthorizeManagerActivity.this, result.getInfo());
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from adding, editing or deleting a manager.
        loadAgentList();
    }

    @Override
    protected void onDestroy() {
        // Pairs with addActivity in onCreate, so the manager drops this screen once it is
        // destroyed.
        AppManagerUtil.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
