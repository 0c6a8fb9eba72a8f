/*
 * Shows the account page: the balance, the drawingAmount value, the remaining count, and entries
 * to transaction details, recharge and withdrawal. Every figure is read from PreferencesUtil and
 * none is fetched here. initViewData draws the balance and amount, and onResume redraws the
 * remaining-count line. One ButterKnife @OnClick handler serves all four views. It reads the
 * stored card and password flags, then opens a dialog or a target screen for the tapped view. The
 * balance-visibility flag is kept in preferences, so toggling it here is written back and drawn at
 * once.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.base.BlanceActivity;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CommonDialog;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.widget.TitleView;

/**
 * 账户页面
 */
public class WalletActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind; they stay null until a bind has run, so nothing may
     * touch them before initView or onCreate.
     */
    @BindView(R.id.view_Transaction)
    RelativeLayout viewTransaction;//交易明细
    @BindView(R.id.view_balance)
    Button viewBalance;//提现
    @BindView(R.id.iv_see)
    ImageView ivSee;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.tv_canmoney)
    TextView drawingAmount;
    /**
     * Built on the first rl_time click by a role "M" user and kept afterwards, so repeated clicks
     * reuse one dialog instance.
     */
    private CommonDialog checkTimesEq0Dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a count changed while another screen was on top, such as the
        // one opened from rl_time, shows on return; "0" covers a missing key.
        tv_time.setText("剩余份数：" + PreferencesUtil.get("leftNum", "0") + "份");
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        titleView.setTitle("栖木账户");
        titleView.setTitleColor(R.color.common_txt_color);
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
        titleView.setBgDrawable(R.drawable.btn_bg_new);
        // Drawn only after the title bar is set up; the visibility toggle reuses the same method
        // to redraw.
        initViewData();
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * The first call builds the dialog, wires its single right button to dismiss it, and shows it
     * through create().show(). Later calls only call show() on the kept instance, so content and
     * listener are set once.
     */
    private void showCheckTimesEq0Dialog0() {
        if (checkTimesEq0Dialog == null) {
            checkTimesEq0Dialog = new CommonDialog(this);
            checkTimesEq0Dialog.setContent("请通知房东补充电子合同次数后再试")
                    .setRight_content("确定")
                    .setRightListenter(new CommonDialog.IRightListenter() {
                        @Override
                        public void rightClick() {
                            checkTimesEq0Dialog.dimiss();
                        }
                    })
                    .create().show();

        } else {
            checkTimesEq0Dialog.show();
        }
    }

    @OnClick({R.id.view_Transaction, R.id.view_balance, R.id.iv_see, R.id.rl_time})
    public void onClick(View view) {
        // Both flags are strings compared with "false" below. Only that exact value blocks
        // withdrawal, and the "false" default makes a missing key count as not set.
        String setPassWord = (String) PreferencesUtil.get("setpassword", "false");//是否设置交易密码
        String bindCard = (String) PreferencesUtil.get("bindedcard", "false");//是否绑定银行卡
        switch (view.getId()) {
            case R.id.iv_see:
                // Flips the stored visibility flag and redraws, so the choice persists across
                // screens and launches.
                Boolean isSee = OtherUtils.getInstance().getAssetIsSee();
                if (isSee) {
                    PreferencesUtil.put(ConstantKey.SP_KEY_ASSET_IS_SEE, false);
                } else {
                    PreferencesUtil.put(ConstantKey.SP_KEY_ASSET_IS_SEE, true);
                }
                initViewData();
                break;
            case R.id.rl_time:
                // Role "M" gets the notice dialog instead of the recharge screen. Any other role,
                // including "" when the key is missing, goes to PayRechargeActivity with
                // from=wallet.
                if (PreferencesUtil.get("role", "").equals("M")) {
                    showCheckTimesEq0Dialog0();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "wallet");
                    IntentUtil.gotoActivity(this, PayRechargeActivity.class, bundle);
                }
                break;
            case R.id.view_Transaction://交易明细
                // Returns without navigating when isFastClick reports a rapid repeat, so a double
                // tap cannot open two pages.
                if (OtherUtils.getInstance().isFastClick()) return;
                // The welcome screens store "time" as yyyyMM followed by "01", so its first six
                // characters are the year and month. With no stored value, viewMonth stays "" and
                // an empty month is passed on.
                String nowTime = (String) PreferencesUtil.get("time", "");
                String viewMonth = "";
                if (!TextUtils.isEmpty(nowTime)) {
                    viewMonth = nowTime.substring(0, 6);
                }
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "2");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "交易流水明细");
                // Removes hyphens so the month handed to the page is digits only.
                viewMonth = viewMonth.replaceAll("-", "");
                bundle.putString("viewMonth", viewMonth);
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/accounttradedetail");
                IntentUtil.gotoActivity(WalletActivity.this, WebActivity.class, bundle);
                break;
            case R.id.view_balance://提现
                if (OtherUtils.getInstance().isFastClick()) return;
                // The card check comes before the password check, and each failing check leaves
                // the switch with break. At most one dialog appears, and BlanceActivity opens only
                // when both flags hold something other than "false".
                if (bindCard.equals("false")) {
                    DialogUtil.showMessageDg(this, "设置银行卡", "未设置提现银行卡，无法提现，是否去设置？", "否", "是", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int id, Object object) {
                                    dialog.dismiss();
                                }
                            }
                            , new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(final CustomDialog dialog, int id, Object object) {
                                    // The confirm button runs UserBiz.getCard on RequestExecutor.
                                    // The dialog stays up until the task reports back, and both
                                    // outcomes dismiss it.
                                    RequestExecutor.addTask(new BaseTask() {
                                        @Override
                                        public ResponseBean sendRequest() {
                                            return UserBiz.getCard();
                                        }

                                        @Override
                                        public void onSuccess(ResponseBean result) {
                                            dialog.dismiss();
                                            // ManagerBankActivity opens only on success; on
                                            // failure the response's info text is shown as a toast
                                            // and the user stays here.
                                            IntentUtil.gotoActivity(WalletActivity.this, ManagerBankActivity.class);
                                        }

                                        @Override
                                        public void onFail(ResponseBean result) {
                                            dialog.dismiss();
                                            ToastUtil.showToast(WalletActivity.this, result.getInfo());
                                        }
                                    });
                                }
                            }
                    );
                    break;
                }

                if (setPassWord.equals("false")) {
                    DialogUtil.showMessageDg(this, "设置交易密码", "未设置交易密码，无法提现，是否去设置？", "否", "是", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int id, Object object) {
                                    dialog.dismiss();
                                }
                            }
                            , new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int id, Object object) {
                                    // Dismissed before starting PassWordActivity, so the dialog is
                                    // not left over this page on return.
                                    dialog.dismiss();
                                    IntentUtil.gotoActivity(WalletActivity.this, PassWordActivity.class);
                                }
                            }
                    );
                    break;
                }
                IntentUtil.gotoActivity(this, BlanceActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * The balance is masked as "****" unless the visibility flag is on, while drawingAmount is
     * always shown. The + "" turns the stored value into text for setText, with "0" and "" as
     * defaults for missing keys.
     */
    private void initViewData() {
        Boolean isSee = OtherUtils.getInstance().getAssetIsSee();
        drawingAmount.setText(PreferencesUtil.get("drawingAmount", "0") + "");
        if (isSee) {
            ivSee.setImageResource(R.drawable.icon_money_open);
            tvMoney.setText(PreferencesUtil.get("balance", "") + "");
        } else {
            ivSee.setImageResource(R.drawable.icon_money_close);
            tvMoney.setText("****");
        }
    }
}
