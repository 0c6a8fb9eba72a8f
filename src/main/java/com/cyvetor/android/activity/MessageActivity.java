/*
 * Lists system notifications in a pull-to-refresh, load-more list, starting from a MessageBean
 * passed in the launching intent and then fetching pages by number through UserBiz on a
 * RequestExecutor task. pageIndex is shared state: refresh resets it to 1, load-more increments it
 * before each request, and synData reads it when the request is sent. Leaving by the title button
 * or the back key first sends a mark-as-read request and finishes only once it returns, whether it
 * succeeded or failed.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amos.smartrefresh.layout.SmartRefreshLayout;
import com.amos.smartrefresh.layout.api.RefreshLayout;
import com.amos.smartrefresh.layout.listener.OnLoadMoreListener;
import com.amos.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvetor.android.R;
import com.cyvetor.android.adapter.MessageAdapter;
import com.cyvetor.android.bean.MessageBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ArrayList<MessageBean.ListBean> mData;

    /**
     * Backing list given to the adapter; once the adapter is built it is only cleared and appended
     * to, never reassigned, so notifyDataSetChanged sees the changes.
     */
    private ArrayList<MessageBean.ListBean> arrayList = new ArrayList<MessageBean.ListBean>();

    /**
     * Page number sent to the server; 1 is the first page.
     */
    private int pageIndex = 1;

    private MessageBean messageBean;

    private MessageAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initGetData() {


    }

    @Override
    protected void init() {

        titleView.setTitle("系统通知");
        titleView.setTitleColor(R.color.common_txt_color);
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);

        // With no extras the list starts empty; otherwise the list inside the passed bean is shown
        // until a page-1 response replaces it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            messageBean = (MessageBean) bundle.getSerializable("bean");
            arrayList = (ArrayList<MessageBean.ListBean>) messageBean.getList();
        }

        titleView.setLeftBtnImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMsgReaded();
            }
        });

        adapter = new MessageAdapter(this, arrayList);
        listview.setAdapter(adapter);

        refreshLayout.autoRefresh();
    }

    @Override
    protected void widgetListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                pageIndex = 1;
                synData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // Example: after a refresh at page 1, two load-more gestures request pages "2" and
                // then "3".
                pageIndex++;
                synData();
            }
        });

    }

    private void synData() {
        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
            @Override
            public ResponseBean sendRequest() {
                // The page number goes out as a decimal string, for example "2".
                return UserBiz.getNewsList("" + pageIndex);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                MessageBean bean = (MessageBean) result.getObject();

                // A page-1 response replaces the list contents and later pages are appended. A null
                // bean or an empty page leaves the current list as it is.
                if (bean != null) {
                    mData = (ArrayList<MessageBean.ListBean>) bean.getList();
                    if (mData != null && mData.size() > 0) {
                        if (pageIndex == 1) {
                            arrayList.clear();
                        }
                        arrayList.addAll(mData);
                    }
                }
                // Notifies the adapter and stops both the refresh and load-more indicators,
                // whichever gesture started the request, even when nothing was added.
                adapter.notifyDataSetChanged();

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

            }

            @Override
            public void onFail(ResponseBean result) {
                // Shows the server's info text and closes both indicators; the list and pageIndex
                // stay as they are.
                ToastUtil.showToast(MessageActivity.this, result.getInfo());

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();


            }
        });
    }

    /**
     * Finishes in both callbacks, so the screen closes once the request completes, whether or not
     * the messages were marked.
     */
    private void setMsgReaded() {
        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.setMsgReaded();
            }

            @Override
            public void onSuccess(ResponseBean result) {
                finish();
            }

            @Override
            public void onFail(ResponseBean result) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event, on press and release alike, is consumed here and sends the
        // mark-read request instead of the default back handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            setMsgReaded();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


}
