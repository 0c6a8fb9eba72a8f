/*
 * Shows a two-column grid of report entries. Tapping an entry opens WebActivity with a title, type
 * "17" and a report page address chosen by position. The first two entries also pass a month cut
 * from the stored "time" preference. All setup happens in findViews, and the other hooks of this
 * BaseFragment are left empty.
 */
package com.cyvetor.android.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.adapter.ReportAdapter;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.widget.GridDecoration;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TitleView titleview;
    private ReportAdapter adapter;
    private List<String> list;
    /**
     * Stored time string and its six-character prefix. The prefix is sent as "viewMonth" to the
     * first two report pages.
     */
    private String nowTime;
    private String viewMonth;
    public ReportFragment() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;

    }

    @Override
    protected void findViews() {
        // substring(0,6) needs at least six characters. With the "" default, or any shorter value,
        // it throws StringIndexOutOfBoundsException. For an eight-character value it keeps
        // characters 0 to 5.
        nowTime = (String) PreferencesUtil.get("time","");
        viewMonth = nowTime.substring(0,6);
        titleview = (TitleView) findViewByIds(R.id.title_view);
            titleview.setTitle("报表");
        titleview.setTitleColor(R.color.common_txt_color);

        recyclerView = (RecyclerView) findViewByIds(R.id.recyclerView);
        // Two columns. The decoration gets 5dp converted to pixels and the same span count of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.addItemDecoration(new GridDecoration(ScreenDetailUtil.dp2px(getActivity(),5),2));
        // The new RelativeLayout params copy the width and height of the current ones. The margins
        // become left 0, top 5dp, right 5dp and bottom 0.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(recyclerView.getLayoutParams());
        lp.setMargins(0,ScreenDetailUtil.dp2px(getActivity(),5), ScreenDetailUtil.dp2px(getActivity(),5),0);
        recyclerView.setLayoutParams(lp);
        // The three strings set the item count to three, matching positions 0 to 2 handled in the
        // click listener.
        list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        adapter = new ReportAdapter(R.layout.item_reportlist,list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 and 1 send viewMonth, position 2 sends no month, and any other
                // position does nothing.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE,"月度实收构成表");
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                    bundle.putString("viewMonth",viewMonth);
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report");
                    IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                } else if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE,"交租情况跟进表（租金）");
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                    bundle.putString("viewMonth",viewMonth);
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report/payOfRent");
                    IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                }else if (position == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE,"收支流水明细表");
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report/transBatch");
                    IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                }
            }
        });

    }

    @Override
    protected void init() {

    }

    @Override
    protected void widgetListener() {

    }

    @Override
    public void initGetData() {

    }
}
