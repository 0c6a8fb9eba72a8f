/*
 * Single-column report list for the mvp BaseFragment. initView sizes a status-bar spacer, makes
 * the title bar transparent and builds four report entries. Each entry opens WebActivity with a
 * title, type "17" and a page address chosen by position. Positions 0 to 2 also pass a month cut
 * from the stored "time" preference, and position 3 does not.
 */
package com.cyvetor.android.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.adapter.ReportAdapter;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.widget.GridDecoration;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment1 extends BaseFragment {
    private RecyclerView recyclerView;
    private TitleView titleview;
    private ReportAdapter adapter;
    private List<String> list;
    private String nowTime;
    private String viewMonth;
    /**
     * Spacer at the top of the layout. initView sets its height to the status bar height.
     */
    private View title_v;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_report;

    }

    @Override
    protected void initView() {
        // Keeps the first six characters as viewMonth. An empty or shorter stored value makes
        // substring throw StringIndexOutOfBoundsException before any view is set up.
        nowTime = (String) PreferencesUtil.get("time","");
        viewMonth = nowTime.substring(0,6);
        // Status bar placeholder height
        title_v =$(R.id.title_v);
        // The height is changed on the existing params object, not set through setLayoutParams.
        // requestLayout is what makes the new height take effect.
        ViewGroup.LayoutParams layoutParams = title_v.getLayoutParams();
        layoutParams.height = ScreenDetailUtil.getStatusBarHeight(getActivity());
        title_v.requestLayout();

        titleview = (TitleView) $(R.id.title_view);

            titleview.setTitle("报表");
            titleview.setTitleColor(R.color.common_txt_color);
        // Alpha 0 makes the title bar background fully transparent, so the spacer area and the
        // title share whatever lies behind them.
        titleview.setBgColor(Color.argb(0,255,255,255));

        recyclerView = (RecyclerView) $(R.id.recyclerView);
        // One column. The decoration's span count of 1 must match the layout manager's.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),1));
        recyclerView.addItemDecoration(new GridDecoration(ScreenDetailUtil.dp2px(getActivity(),5),1));
        // Copies the width and height into RelativeLayout params. It then sets a 5dp top margin
        // and a 5dp right margin, with no left or bottom margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(recyclerView.getLayoutParams());
        lp.setMargins(0,ScreenDetailUtil.dp2px(getActivity(),5), ScreenDetailUtil.dp2px(getActivity(),5),0);
        recyclerView.setLayoutParams(lp);
        // Four strings give four items, one per branch of the click listener.
        list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        adapter = new ReportAdapter(R.layout.item_reportlist,list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The titles and addresses here must stay in step with the item order. Positions 0
                // to 2 send viewMonth, position 3 does not, and other positions are ignored.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE,"月度实收构成表");
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                    bundle.putString("viewMonth",viewMonth);
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report");
                    IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                } else if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ConstantKey.INTENT_KEY_TITLE,"交租跟进表(租金)");
                    bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                    bundle.putString("viewMonth",viewMonth);
                    bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report/payOfRent");
                    IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                }else if (position == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putString(ConstantKey.INTENT_KEY_TITLE,"交租跟进表(水电)");
                        bundle.putString(ConstantKey.INTENT_KEY_TYPE, "17");
                        bundle.putString("viewMonth",viewMonth);
                        bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/report/webill");
                        IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
                }else if (position == 3) {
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
    protected void initData() {

    }

    /**
     * Creates the fragment without arguments. initView reads everything it needs from preferences.
     */
    public static ReportFragment1 newInstance() {
        ReportFragment1 mainNewFragment = new ReportFragment1();
        return mainNewFragment;
    }
}
