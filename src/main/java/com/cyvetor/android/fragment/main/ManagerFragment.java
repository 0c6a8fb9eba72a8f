/*
 * Builds the manager tab: findViews looks up the rows and attaches listeners to two of them, init
 * hides the authorization row for role "M", and onClick sends the other rows to a screen, a
 * network request or a call dialog. On every resume managelist fetches the contract summary
 * through RequestExecutor and shows the sum of four counts in a badge. The authorization row does
 * not open its screen directly. It first fetches the agent list, and AuthorizeManagerActivity
 * opens only when that request succeeds, with the result under key "bean". ButterKnife is bound in
 * onCreateView and unbound in onDestroyView, which is what routes the @OnClick taps here.
 */
package com.cyvetor.android.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.AuthorizeManagerActivity;
import com.cyvetor.android.activity.ContractActivity;
import com.cyvetor.android.activity.HtmlActivity;
import com.cyvetor.android.activity.UrgePaymentActivity;
import com.cyvetor.android.bean.AgentListBean;
import com.cyvetor.android.bean.ContractManager;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.widget.AutoBgRelativeLayout;
import com.cyvetor.android.widget.TitleView;

public class ManagerFragment extends BaseFragment {
    /**
     * Looked up with the same id as view_auth_manager, so both fields hold one view; init switches
     * its visibility by role.
     */
    private AutoBgRelativeLayout relativeLayout;
    private RelativeLayout rl_bx;
    TitleView titleView;
    private RelativeLayout view_auth_manager,view_pay_setting,view_call_us;;
    private TextView tv_num;
    private RelativeLayout rl_contractManager;
    /**
     * Set in onCreateView and released in onDestroyView, so it is non-null only between those two
     * calls.
     */
    Unbinder unbinder;
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_manager;
    }

    @Override
    protected void findViews() {
        relativeLayout = (AutoBgRelativeLayout) findViewByIds(R.id.view_auth_manager);
        view_auth_manager = (RelativeLayout) findViewByIds(R.id.view_auth_manager);
        view_pay_setting = (RelativeLayout) findViewByIds(R.id.view_pay_setting);
        view_call_us = (RelativeLayout) findViewByIds(R.id.view_call_us);

        rl_contractManager = (RelativeLayout) findViewByIds(R.id.rl_contractManager);
        rl_contractManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getActivity(), ContractActivity.class);
            }
        });
        rl_bx = (RelativeLayout) findViewByIds(R.id.rl_bx);
        rl_bx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens a hosted page in HtmlActivity with a fixed title, passing address and
                // title under the ConstantKey keys.
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.service.example/fdym/auth/H5/fdinsurance");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "安居保");
                IntentUtil.gotoActivity(getActivity(), HtmlActivity.class, bundle);
            }
        });
        // Badge whose text and visibility managelist sets after each resume.
        tv_num = (TextView)findViewByIds(R.id.tv_num);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init() {
        // The role defaults to "" when none is stored, so only an exact "M" hides the row; GONE
        // also frees its space in the layout.
        String role = (String) PreferencesUtil.get("role", "");
        if (role.equals("M")) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initGetData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first, and binding comes after so that ButterKnife can
        // find the clicked ids in that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set unbinder; once unbound, the @OnClick handlers no
        // longer fire.
        unbinder.unbind();
    }

    /**
     * Each id is wired to this method only while the ButterKnife binding is live.
     */
    @OnClick({ R.id.view_auth_manager, R.id.view_call_us,R.id.view_pay_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_auth_manager:
                // When isFastClick reports true for this row the tap is dropped, so a quick double
                // tap does not queue a second agent-list request.
                if (OtherUtils.getInstance().isFastClick(view_auth_manager)) {
                    return;
                }
                NetWorkManager();
                break;
            case R.id.view_pay_setting:
                if (OtherUtils.getInstance().isFastClick(view_pay_setting)) {
                    return;
                }
                IntentUtil.gotoActivity(getActivity(), UrgePaymentActivity.class);
                break;
            case R.id.view_call_us:
                if (OtherUtils.getInstance().isFastClick(view_call_us)) {
                    return;
                }
                // The left button only dismisses; the right button passes the fixed service number
                // to gotoInputPhoneNumActivity.
                DialogUtil.showMessageDg(getActivity(), "", getString(R.string
                                .service_update_hint_download_call), "取消", "确定", new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog customDialog, int which, Object data) {
                                customDialog.dismiss();
                            }
                        }, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog customDialog, int which, Object data) {
                                IntentUtil.gotoInputPhoneNumActivity(getActivity(),"400-000-0000");
                            }
                        }
                        , Gravity.CENTER);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume lets the badge catch changes made in screens opened from here,
        // such as ContractActivity.
        managelist();
    }

    private void managelist(){
        // RequestExecutor runs sendRequest and passes the ResponseBean it returns to onSuccess or
        // onFail.
        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.managelist();
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The cast expects UserBiz.managelist to put a ContractManager in the response
                // object.
                ContractManager contractManager = (ContractManager)result.getObject();
                int num;
                try {
                    // The four counts come back as strings and are summed. For example "2", "0",
                    // "1" and "3" give 6, and the badge shows "6". If any one is not a number,
                    // including null or "", the whole sum becomes 0.
                    num = Integer.parseInt(contractManager.getFirstPartyPendingNum())+Integer.parseInt(contractManager.getInvalidNum())+
                            Integer.parseInt(contractManager.getSecondPartyPendingNum())+Integer.parseInt(contractManager.getPerformNum());
                } catch (NumberFormatException e) {
                    num = 0;
                }
                // Zero hides the badge instead of showing "0".
                if (num>0){
                    tv_num.setVisibility(View.VISIBLE);
                    tv_num.setText(num+"");
                }else {
                    tv_num.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                // On failure the badge keeps its last state and only the server message is shown.
                ToastUtil.showToast(getActivity(), result.getInfo());
            }

        });
    }

    private void NetWorkManager() {
        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.getAgentList();
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The cast expects an AgentListBean, which is put into the bundle as a
                // Serializable under the key "bean".
                AgentListBean data = (AgentListBean) result.getObject();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean",data);
                IntentUtil.gotoActivity(getActivity(), AuthorizeManagerActivity.class, bundle);
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(getActivity(), result.getInfo());
            }
        });
    }
}
