/*
 * Lists a room's temporary fee items page by page in a RecyclerView, with pull-to-refresh and
 * load-more, and lets the user cancel an item or add a new one. Requests go through Presenter:
 * listbeyondfee asks for the current PageBean page for roomId, showData appends what comes back,
 * and onStauts steps the page back when the method is 1. A cancel confirmed in the shared
 * CommonDialog calls delbeyondfee. Both showCommon and an EventBus TempFeeMessage call
 * autoRefresh, whose listener clears the list and reloads from the first page. roomId and
 * produceFrequency come from the intent extras read in initData.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.BeyondFeeAdapter;
import com.cyvetor.android.bean.BeyondFeeRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.event.TempFeeMessage;
import com.cyvetor.android.mvp.http.PageBean;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*临时收费*/
public class TempFeeActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<BeyondFeeRes>, ICommonView {
    private TitleView title_view;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Presenter presenter;
    private BeyondFeeAdapter adapter;
    /**
     * BeyondFeeAdapter holds this same list, so it is only ever changed in place, followed by
     * notifyDataSetChanged.
     */
    private List<BeyondFeeRes.DataBean.BeyongFeeListBean> list;
    private PageBean bean;
    /**
     * Holds the latest page response. The add button reads nextRentDate from it, so tapping add
     * before the first page arrives does nothing.
     */
    BeyondFeeRes beyondFeeRes;
    private Bundle bundle;
    private String roomId,produceFrequency;
    /**
     * Built lazily by whichever of the two delete paths fires first and reused by both afterwards.
     * Its confirm callback looks up the item through delPosition when it runs, so a reused dialog
     * acts on the most recently chosen row.
     */
    private CommonDialog commonDialog;
    // 待取消的收费项位置，对话框复用时以此为准
    private int delPosition;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tempfee;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice; onDestroy unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        title_view = (TitleView) $(R.id.title_view);
        title_view.setTitle("临时收费");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        title_view.setRightBtnTxt("新增", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded response there is no nextRentDate to pass, so the tap is
                // ignored.
                if (beyondFeeRes != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("roomId", roomId);
                    bundle.putString("nextRentDate", beyondFeeRes.getData().getNextRentDate());
                    IntentUtil.gotoActivity(TempFeeActivity.this, AddTempFeeActivity.class, bundle);
                }

            }
        });
        bean = new PageBean();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) $(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        list = new ArrayList<>();
        adapter = new BeyondFeeAdapter(R.layout.item_tempfee, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                delPosition = position;
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(getContext());
                    commonDialog.setContent("是否确定取消此项临时收费？")
                            .setLeft_content("返回")
                            .setRight_content("确定")
                            .setRightListenter(new CommonDialog.IRightListenter() {
                                @Override
                                public void rightClick() {
                                    commonDialog.dimiss();
                                    // The fee id is read from list at confirm time, using the
                                    // position stored when the dialog was opened.
                                    delbeyondfee(list.get(delPosition).getFeeId());
                                }
                            })
                            .create()
                            .show();
                } else {
                    // Later opens only show the existing dialog; its text and confirm listener are
                    // set once, at creation.
                    commonDialog.show();
                }
                // Returning false reports the long click as not handled to BaseQuickAdapter.
                return false;
            }
        });
        adapter.setIdelTempFeeListener(new BeyondFeeAdapter.IdelTempFeeListener() {
            @Override
            public void del(final int position) {
                delPosition = position;
                if (commonDialog == null) {
                    commonDialog = new CommonDialog(getContext());
                    commonDialog.setContent("是否确定取消此项临时收费？")
                            .setLeft_content("返回")
                            .setRight_content("确定")
                            .setRightListenter(new CommonDialog.IRightListenter() {
                                @Override
                                public void rightClick() {
                                    commonDialog.dimiss();
                                    delbeyondfee(list.get(delPosition).getFeeId());
                                }
                            })
                            .create()
                            .show();
                } else {
                    commonDialog.show();
                }
            }
        });
    }


    @Override
    protected void initData() {
        refreshLayout = (SmartRefreshLayout) $(R.id.refreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied and the page reset before the request, because showData only
                // appends; a refresh therefore shows the first page alone.
                list.clear();
                adapter.notifyDataSetChanged();
                bean.restorePage();
                listbeyondfee();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; when onStauts sees method 1,
                // setBeforPage steps it back so the next load-more asks for the same page again.
                bean.setNextPage();
                listbeyondfee();
            }
        });
        presenter = new Presenter();
        presenter.attachView(this);
        bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding roomId.
        roomId = bundle.getString("roomId");
        produceFrequency = bundle.getString("produceFrequency");
    }


    public void listbeyondfee() {
        presenter.listbeyondfee(bean.pageNum, roomId);
    }


    @Override
    public void showData(BeyondFeeRes res) {
        beyondFeeRes = res;
        // Items are appended for both refresh and load-more. Both indicators are then stopped,
        // since showData does not know which action sent the request.
        list.addAll(res.getData().getBeyongFeeList());
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        if (res.getMethed() == 1) {
            bean.setBeforPage();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    public void delbeyondfee(String feeId) {
        presenter.delbeyondfee(feeId);
    }


    @Override
    public void showCommon(Res res) {
        // After a successful cancel, autoRefresh triggers the refresh listener above, which
        // reloads the list from page one.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void msgEvent(TempFeeMessage msg) {
        // A TempFeeMessage posted on the default EventBus is handled on the main thread and
        // reloads the list the same way as a cancel.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and its subscriptions dropped in onDestroy, so responses
        // arriving later are not delivered to this activity.
        presenter.detachView();
        presenter.unSubscribe();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


}
