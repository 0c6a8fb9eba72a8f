/*
 * Shows a contract management hub: a set of entries that each open a contract list or a settings
 * screen. Badge counts and a remaining-contract total are loaded through the presenter. initData
 * attaches the presenter and requests the summary, whose result arrives in showData; onDestroy
 * detaches and unsubscribes the presenter. A stored role of M hides two sections and makes the
 * payment entry show a notice dialog instead of the recharge screen.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.ContractManagerRes;
import com.cyvetor.android.mvp.BaseActivity;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.widget.TitleView;

public class ContractActivity extends BaseActivity implements IView<ContractManagerRes> {
    /**
     * These two sections are hidden in initView when the stored role is M.
     */
    private RelativeLayout rl_setting;
    private RelativeLayout rl_content;
    private TitleView title_view;
    private LinearLayout ll_b;
    private LinearLayout ll_a;
    private LinearLayout ll_s;
    private LinearLayout ll_l;
    private LinearLayout ll_w;
    private LinearLayout ll_li;
    private LinearLayout ll_st;
    private LinearLayout ll_ainfo;
    private LinearLayout ll_pay;
    /**
     * Badges beside the entries, filled in showData: tv_btime for second-party pending, tv_atime
     * for first-party pending, tv_stime for invalid and tv_ltime for performing counts.
     */
    private TextView tv_btime;
    private TextView tv_atime;
    private TextView tv_stime;
    private TextView tv_ltime;
    private TextView tv_contractTime;//剩余可发合同份数

    /**
     * Created and attached in initData, then detached and unsubscribed in onDestroy.
     */
    private Presenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initData() {
        // Attached before managelist runs, so the reply can reach showData.
        presenter = new Presenter();
        presenter.attachView(this);
        managelist();
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        title_view = $(R.id.title_view);
        title_view.setTitle("合同管理");
        title_view.setLeftBtnImg(R.drawable.arrow_common_left);

        tv_btime = $(R.id.tv_btime);
        tv_atime = $(R.id.tv_atime);
        tv_stime = $(R.id.tv_stime);
        tv_ltime = $(R.id.tv_ltime);

        tv_contractTime = $(R.id.tv_contractTime);

        rl_setting = $(R.id.rl_setting);
        rl_content = $(R.id.rl_content);
        // PreferencesUtil.get defaults to an empty string, so a missing role never matches M and
        // both sections stay visible.
        if (PreferencesUtil.get("role", "").equals("M")) {
            rl_setting.setVisibility(View.GONE);
            rl_content.setVisibility(View.GONE);
        }

        ll_b = $(R.id.ll_b);
        ll_a = $(R.id.ll_a);
        ll_s = $(R.id.ll_s);
        ll_l = $(R.id.ll_l);
        ll_w = $(R.id.ll_w);
        ll_li = $(R.id.ll_li);
        ll_st = $(R.id.ll_st);
        ll_ainfo = $(R.id.ll_ainfo);
        ll_pay = $(R.id.ll_pay);

        // ll_b and ll_a open the same pending-contract screen, and the types extra tells it to
        // list SECOND or FIRST party items. These entries pair with tv_btime and tv_atime in
        // showData.
        ll_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("types", "SECOND");
                IntentUtil.gotoActivity(getContext(), ContractPendingActivity.class, bundle);
            }
        });
        ll_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("types", "FIRST");
                IntentUtil.gotoActivity(getContext(), ContractPendingActivity.class, bundle);
            }
        });
        ll_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), ContractInvalidActivity.class);
            }
        });
        ll_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), ContractPerforminfoActivity.class);
            }
        });
        ll_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), ContractUnSignActivity.class);
            }
        });
        ll_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), ContractHistoryActivity.class);
            }
        });
        ll_st.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), ContractTempSettingActivity.class);
            }
        });

        // The owner info and recharge screens both receive from=setting in their bundle.
        ll_ainfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "setting");
                IntentUtil.gotoActivity(getContext(), OwnerInfoActivity.class, bundle);


            }
        });

        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The role is read again on each tap, so a changed preference takes effect without
                // reopening the screen.
                if (PreferencesUtil.get("role", "").equals("M")) {
                    showCheckTimesEq0Dialog0();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "setting");
                    IntentUtil.gotoActivity(getContext(), PayRechargeActivity.class, bundle);
                }


            }
        });

    }

    /**
     * Built on first use in showCheckTimesEq0Dialog0 and reused on later calls.
     */
    private CommonDialog checkTimesEq0Dialog;

    private void showCheckTimesEq0Dialog0() {
        // The first call builds, wires and shows the dialog, and its right button dismisses it.
        // Later calls only show the same instance again.
        if (checkTimesEq0Dialog == null) {
            checkTimesEq0Dialog = new CommonDialog(getContext());
            checkTimesEq0Dialog.setContent("请通知房东补充电子合同次数后再试")
                    .setRight_content("确定")
                    .setRightListenter(new CommonDialog.IRightListenter() {
                        @Override
                        public void rightClick() {
                            checkTimesEq0Dialog.dimiss();
                        }
                    })
                    .create()
                    .show();
        } else {

            checkTimesEq0Dialog.show();
        }
    }

    public void managelist() {
        presenter.managelist();
    }

    @Override
    public void showData(ContractManagerRes data) {
        // Each count arrives as a string and is compared to the text 0. For example, a
        // FirstPartyPendingNum of 0 hides tv_atime, while 3 shows it with the text 3. A value such
        // as 00 does not match, so it is shown.
        if (data.getData().getFirstPartyPendingNum().equals("0")) {
            tv_atime.setVisibility(View.GONE);
        } else {
            tv_atime.setVisibility(View.VISIBLE);
            tv_atime.setText(data.getData().getFirstPartyPendingNum());
        }
        if (data.getData().getSecondPartyPendingNum().equals("0")) {
            tv_btime.setVisibility(View.GONE);
        } else {
            tv_btime.setVisibility(View.VISIBLE);
            tv_btime.setText(data.getData().getSecondPartyPendingNum());
        }
        if (data.getData().getInvalidNum().equals("0")) {
            tv_stime.setVisibility(View.GONE);
        } else {
            tv_stime.setVisibility(View.VISIBLE);
            tv_stime.setText(data.getData().getInvalidNum());
        }
        if (data.getData().getPerformNum().equals("0")) {
            tv_ltime.setVisibility(View.GONE);
        } else {
            tv_ltime.setVisibility(View.VISIBLE);
            tv_ltime.setText(data.getData().getPerformNum());
        }
        // The remaining total is always shown, with fixed text before and after the number.
        tv_contractTime.setText("剩余" + data.getData().getLeftNum() + "份");
    }

    @Override
    protected void onDestroy() {
        // Detaching and unsubscribing here ends the link that initData set up.
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
