/*
 * Runs a room search screen: the typed text goes to UserBiz.searchroomlist through
 * RequestExecutor, and the rooms that come back are shown in a ListView. The IME search action and
 * onResume both send the same request. On success the shared list is emptied and refilled, a long
 * toast appears when no rooms were returned, and the adapter is told to redraw. The keyboard is
 * requested when the screen is set up and hidden again by the cancel button before the activity
 * finishes.
 */
package com.cyvetor.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvetor.android.R;
import com.cyvetor.android.adapter.SearchAdapter;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.SearchBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.ClearNoEmojiEditTextSearch;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_search)
    ClearNoEmojiEditTextSearch etSearch;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    /**
     * This is the same list object given to SearchAdapter in init, so results reach the screen by
     * changing it in place and then calling notifyDataSetChanged; assigning a new list here would
     * leave the adapter showing the old one.
     */
    private ArrayList<SearchBean.RoomsBean> arrayList = new ArrayList<>();
    private SearchAdapter adapter;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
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
        adapter = new SearchAdapter(this,arrayList);
        // ALWAYS_VISIBLE asks the window to show the keyboard when it gains focus, and
        // showSoftInput below also requests it for etSearch directly.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        lvSearch.setAdapter(adapter);
        etSearch.setFocusable(true);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearch, 0);
    }

    @Override
    protected void widgetListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is read inside sendRequest, so it is whatever etSearch holds when
                    // the task runs.
                    RequestExecutor.addTask(new BaseTask() {
                        @Override
                        public ResponseBean sendRequest() {
                            return UserBiz.searchroomlist(etSearch.getText().toString());
                        }

                        @Override
                        public void onSuccess(ResponseBean result) {
                            SearchBean roomsBean = (SearchBean) result.getObject();
                            // Clearing before addAll makes each response replace the previous
                            // results instead of appending to them; getRooms must not return null,
                            // since ArrayList.addAll throws on a null collection.
                            arrayList.clear();
                            arrayList.addAll(roomsBean.getRooms());
                            if (arrayList.size()==0)
                            {
                                ToastUtil.showLongToast(SearchActivity.this,"暂时没有搜索到符合条件的房间");

                            }
                            adapter.notifyDataSetChanged();

                        }

                        // A failed request changes nothing, so the previous results stay on
                        // screen.
                        @Override
                        public void onFail(ResponseBean result) {

                        }
                    });
                    // Both branches return false, so the action is reported as not consumed and
                    // the editor's default handling still runs.
                    return false;
                }
                return false;
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * 取消Activity切换动画
     */
    @Override
    protected void onPause() {
        this.overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The search repeats on resume only when the trimmed text is non-empty; for example, "  "
        // sends nothing. An existing query therefore gets fresh results each time the screen comes
        // back.
        if (!etSearch.getText().toString().trim().equals("")){
            RequestExecutor.addTask(new BaseTask() {
                @Override
                public ResponseBean sendRequest() {
                    return UserBiz.searchroomlist(etSearch.getText().toString());
                }

                @Override
                public void onSuccess(ResponseBean result) {
                    SearchBean roomsBean = (SearchBean) result.getObject();
                    arrayList.clear();
                    arrayList.addAll(roomsBean.getRooms());
                    if (arrayList.size()==0)
                    {
                        ToastUtil.showLongToast(SearchActivity.this,"暂时没有搜索到符合条件的房间");

                    }
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onFail(ResponseBean result) {

                }
            });
        }


    }
    @OnClick(R.id.tv_cancle)
    public void onClick() {
        // Focus is cleared and the keyboard is hidden through the field's window token before
        // finish is called.
        etSearch.clearFocus();
        InputMethodManager imm  = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        finish();
    }
}
