package com.cyvetor.android.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.MsgAdapter;
import com.cyvetor.android.bean.MsgRes;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.http.PageBean;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged message list filtered by `type` ("0", "1" or "2", chosen by the radio group), with an
 * unread badge per type. Each response appends one page to `list`.
 */
public class MsgActivity extends com.cyvetor.android.mvp.BaseActivity implements IView<MsgRes>, ICommonView{


    private TitleView title_view;

    private TextView tv_zj, tv_cz, tv_zt;

    private RadioGroup rg_title;

    private String type = "0";

    private SmartRefreshLayout refreshLayout;
    private PageBean bean;
    private int pageTotal;

    private RecyclerView recyclerView;
    private MsgAdapter adapter;
    private List<MsgRes.DataBean.ListBean> list;

    private LinearLayout nodata;

    private Presenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_msg;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("消息");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        tv_zj = $(R.id.tv_zj);
        tv_cz = $(R.id.tv_cz);
        tv_zt = $(R.id.tv_zt);

        bean = new PageBean();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        adapter = new MsgAdapter(R.layout.item_msg, list);
        recyclerView.setAdapter(adapter);

        nodata = $(R.id.nodata);

        rg_title = $(R.id.rg_title);
        // The default button is checked before the listener is attached, so this check starts no
        // request. The first page comes from the refresh in initData.
        rg_title.check(R.id.rb_zj);
        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zj:
                        type = "0";
                        break;
                    case R.id.rb_cz:
                        type = "1";
                        break;
                    case R.id.rb_zt:
                        type = "2";
                        break;
                    default:
                        break;
                }
                // Clearing the list and resetting the page before fetching keeps the new type's
                // results from being appended to the previous type's rows.
                list.clear();
                adapter.notifyDataSetChanged();
                bean.restorePage();
                getnewslist();
            }
        });
    }

    @Override
    protected void initData() {
        refreshLayout = $(R.id.refreshLayout);
        // The refresh listener and the presenter are assigned after this call. Any fetch this
        // refresh triggers has to run after initData returns.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                bean.restorePage();
                getnewslist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // `pageTotal` comes from the last response and is 0 before any arrives, so
                // load-more requests nothing until a page has loaded. On the last page no further
                // request is made. Either way the indicator ends.
                if ((bean.pageNum) < pageTotal) {
                    bean.setNextPage();
                    getnewslist();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
        presenter = new Presenter();
        presenter.attachView(this);
    }

    public void getnewslist() {
        presenter.getnewslist(bean.pageNum, type);
    }

    @Override
    public void showData(MsgRes msgRes) {
        // `pageTotal` is overwritten on every response, while rows are appended. Only a reset
        // clears the list.
        pageTotal = msgRes.getData().getPageTotal();
        list.addAll(msgRes.getData().getList());
        adapter.notifyDataSetChanged();
        if (list.size() > 0) {
            nodata.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.VISIBLE);
        }
        // Only the first entry of the unread counts is read.
        MsgRes.DataBean.UnReadNewsCountBean unReadNewsCountBean = msgRes.getData().getUnReadNewsCount().get(0);
        // INVISIBLE rather than GONE keeps the badge's space, so the layout doesn't shift when a
        // count drops to 0.
        if (unReadNewsCountBean.getMoneyNewsCount() == 0) {
            tv_zj.setVisibility(View.INVISIBLE);
        } else {
            tv_zj.setVisibility(View.VISIBLE);
            tv_zj.setText(String.valueOf(unReadNewsCountBean.getMoneyNewsCount()));
        }
        if (unReadNewsCountBean.getOperateNewsCount() == 0) {
            tv_cz.setVisibility(View.INVISIBLE);
        } else {
            tv_cz.setVisibility(View.VISIBLE);
            tv_cz.setText(String.valueOf(unReadNewsCountBean.getOperateNewsCount()));
        }
        if (unReadNewsCountBean.getStateNewsCount() == 0) {
            tv_zt.setVisibility(View.INVISIBLE);
        } else {
            tv_zt.setVisibility(View.VISIBLE);
            tv_zt.setText(String.valueOf(unReadNewsCountBean.getStateNewsCount()));
        }

        // Messages are marked read only on a first-page load, and only when the current type has
        // unread messages, so paging doesn't repeat the request.
        if (bean.pageNum == 1) {
            if (type.equals("0") && unReadNewsCountBean.getMoneyNewsCount() > 0) {
                setNewsRead();
            } else if (type.equals("1") && unReadNewsCountBean.getOperateNewsCount() > 0) {
                setNewsRead();
            } else if (type.equals("2") && unReadNewsCountBean.getStateNewsCount() > 0) {
                setNewsRead();
            }
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        // When `getMethed()` is 1, the page number is stepped back so the next load-more asks for
        // the same page again.
        if (res.getMethed() == 1) {
            bean.setBeforPage();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void setNewsRead(){
        presenter.setNewsRead(type);
    }

    @Override
    public void showCommon(Res res) {
        LogUtil.d("=====================");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
