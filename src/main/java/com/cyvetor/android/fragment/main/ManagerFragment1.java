/*
 * Presenter-based form of the manager tab. initView fills the status-bar spacer and title, wires
 * each row, hides the authorization row for role "M", and starts loading the banner. initData
 * creates the Presenter and attaches this fragment as its IView1, so results come back through
 * showData for the contract summary and showKData for the agent list. The contract summary is
 * asked for on every resume. The authorization screen opens from showKData, not from the tap.
 * onDestroy detaches the view and ends the presenter's subscriptions.
 */
package com.cyvetor.android.fragment.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.AuthorizeManagerActivity;
import com.cyvetor.android.activity.ContractActivity;
import com.cyvetor.android.activity.HtmlActivity;
import com.cyvetor.android.activity.UrgePaymentActivity;
import com.cyvetor.android.bean.AgentListBean;
import com.cyvetor.android.bean.AgentListBeanRes;
import com.cyvetor.android.bean.ContractManagerRes;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConfigServer;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.HttpBiz;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView1;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ScreenDetailUtil;
import com.cyvetor.android.utils.imagepicker.GlideImageLoader;
import com.cyvetor.android.widget.TitleView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ManagerFragment1 extends BaseFragment implements IView1<ContractManagerRes, AgentListBeanRes> {

    /**
     * Filled by getBannerImg, either with server image addresses or with two bundled drawables.
     */
    private Banner banner;
    /**
     * Spacer whose height initView sets to the status bar height, so the title sits below the
     * status bar.
     */
    private View title_v;
    private LinearLayout rl_contractManager, view_auth_manager, view_pay_setting;
    private RelativeLayout rl_bx;
    private TitleView title_view;
    /**
     * Created in initData and released in onDestroy. managelist and agentlist dereference it, so
     * they rely on initData having run.
     */
    private Presenter presenter;
    private LinearLayout setting_layout;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_manager;
    }

    @Override
    protected void initView() {
        banner = $(R.id.banner);
        // The image loader is set before getBannerImg starts the request, so images can be drawn
        // as soon as they arrive.
        banner.setImageLoader(new GlideImageLoader());
        getBannerImg();
        title_v = $(R.id.title_v);
        ViewGroup.LayoutParams layoutParams = title_v.getLayoutParams();
        layoutParams.height = ScreenDetailUtil.getStatusBarHeight(getActivity());
        title_v.requestLayout();
        title_view = $(R.id.title_view);
        title_view.setTitle("管家");
        title_view.setBgColor(Color.rgb(255, 255, 255));

        rl_bx = $(R.id.rl_bx);
        rl_bx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.service.example/fdym/auth/H5/fdinsurance");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "安居保");
                IntentUtil.gotoActivity(getActivity(), HtmlActivity.class, bundle);
            }
        });

        rl_contractManager = $(R.id.rl_contractManager);
        rl_contractManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getActivity(), ContractActivity.class);
            }
        });

        view_auth_manager = $(R.id.view_auth_manager);
        view_auth_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(view_auth_manager)) {
                    return;
                }
                // Only asks the presenter. The authorization screen opens later, in showKData,
                // once the agent list arrives.
                agentlist();
            }
        });

        view_pay_setting = $(R.id.view_pay_setting);
        view_pay_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OtherUtils.getInstance().isFastClick(view_pay_setting)) {
                    return;
                }
                IntentUtil.gotoActivity(getActivity(), UrgePaymentActivity.class);
            }
        });

        setting_layout = $(R.id.setting_layout);
        // Role "M" hides the authorization entry and left-aligns the remaining entries. Any other
        // value, including the default "", shows it and centers them.
        String role = (String) PreferencesUtil.get("role", "");
        if (role.equals("M")) {
            view_auth_manager.setVisibility(View.GONE);
            setting_layout.setGravity(Gravity.LEFT);
        } else {
            view_auth_manager.setVisibility(View.VISIBLE);
            setting_layout.setGravity(Gravity.CENTER);
        }
    }

    private void getBannerImg() {

        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
            @Override
            public ResponseBean sendRequest() {
                try {
                    // An empty map sends the GET without query parameters; any exception is
                    // printed and replaced by an empty ResponseBean.
                    HttpBiz httpBiz = HttpBiz.getInstance();
                    Map<String, Object> map = new HashMap<>();
                    return httpBiz.sendGet(ConfigServer.SERVER_API_URL + ConfigServer.METHOD_APP_BANNER, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new ResponseBean();
            }

            @Override
            public void onSuccess(ResponseBean result) {
                try {
                    List<String> images = new ArrayList<>();
                    // The response object is turned into text, every backslash is removed, and the
                    // result is parsed as a JSON array of strings; for example ["a\/b.png"]
                    // becomes ["a/b.png"]. Any error here, including a null object, is caught, and
                    // the banner is then never started.
                    JSONArray jsonArray = new JSONArray(result.getObject().toString().replace("\\", ""));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        images.add(jsonArray.getString(i));
                    }
                    banner.setImages(images);
                    banner.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                // When the request fails, two bundled drawables take the place of the server
                // images.
                List<Integer> list=new ArrayList<>();
                list.add(R.drawable.manager_banner1);
                list.add(R.drawable.manager_banner2);
                banner.setImages(list);
                banner.start();
            }
        });
    }

    @Override
    protected void initData() {
        // Attaching this fragment is what lets the presenter call showData and showKData.
        presenter = new Presenter();
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the presenter must already exist by then.
        managelist();
    }

    public void managelist() {
        presenter.managelist();
    }

    @Override
    public void showData(ContractManagerRes data) {

    }

    public void agentlist() {
        presenter.agentlist();
    }

    @Override
    public void showKData(AgentListBeanRes data) {
        // The agent list is unwrapped from its response and passed under "bean" to
        // AuthorizeManagerActivity.
        AgentListBean agentListBean = data.getData();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", agentListBean);
        IntentUtil.gotoActivity(getActivity(), AuthorizeManagerActivity.class, bundle);
    }

    public static ManagerFragment1 newInstance() {
        ManagerFragment1 fragment = new ManagerFragment1();
        return fragment;
    }

    @Override
    public void onDestroy() {
        // The view is detached and subscriptions are ended before the base teardown, so no late
        // result reaches a destroyed fragment.
        presenter.detachView();
        presenter.unSubscribe();
        super.onDestroy();
    }
}
