/*
 * Builds the profile tab. findViews looks up the rows and forces the card, account and password
 * entries visible, and init fills in the stored phone number. ButterKnife, bound in onCreateView,
 * routes taps to onClick. Most entries open a screen directly, while two run dialogs. The clear
 * entry is a two-step confirmation, and which dialog follows depends on the stored "setpassword"
 * flag. Logout first asks for confirmation and then calls UserBiz.logout. On success it drops the
 * push alias, the cached user data, the private key and several stored preferences, then moves to
 * the login screen.
 */
package com.cyvetor.android.fragment.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.AboutActivity;
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.activity.ManagerBankActivity;
import com.cyvetor.android.activity.MsgActivity;
import com.cyvetor.android.activity.PassWordActivity;
import com.cyvetor.android.activity.WalletActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.bean.MessageBean;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.fragment.BaseFragment;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.GuideUtil;
import com.cyvetor.android.utils.InPutPassWordDialog;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.widget.TitleView;

import java.util.ArrayList;

public class MineFragment extends BaseFragment {
    TitleView titleView;
    TextView tvMinefragmentPhone;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private LinearLayout view_card, view_account, view_password;
    private LinearLayout view_message;
    private ArrayList<MessageBean> arrayList = new ArrayList<>();
    private RelativeLayout view_about, view_login_out;
    private TextView tv_phone;
    /**
     * Target of the invitation entry, which opens a web page.
     */
    private View view_invatation;
    private TitleView titleview;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void findViews() {
        ButterKnife.bind(getActivity());
        titleview = (TitleView) findViewByIds(R.id.title_view);
        view_card = (LinearLayout) findViewByIds(R.id.view_card);
        view_message = (LinearLayout) findViewByIds(R.id.view_message);
        view_login_out = (RelativeLayout) findViewByIds(R.id.view_login_out);
        view_about = (RelativeLayout) findViewByIds(R.id.view_about);
        view_account = (LinearLayout) findViewByIds(R.id.view_account);
        tv_phone = (TextView) findViewByIds(R.id.tv_phone);
        view_invatation = findViewByIds(R.id.view_invatation) ;
        view_password = (LinearLayout) findViewByIds(R.id.view_password);
        // These three entries are shown whatever visibility the layout gives them.
        view_card.setVisibility(View.VISIBLE);
        view_account.setVisibility(View.VISIBLE);
        view_password.setVisibility(View.VISIBLE);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init() {
        // The phone defaults to "" when none is stored. The same value fills each phone view that
        // is present.
        String phone = (String) PreferencesUtil.get("phone", "");
        if (tvMinefragmentPhone != null) {
            tvMinefragmentPhone.setText(phone);
        }
        tv_phone.setText(phone);
    }

    @Override
    public void initGetData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has built the view, so ButterKnife can find the
        // eight clicked ids in it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Boolean isSee = OtherUtils.getInstance().getAssetIsSee();
        if (isSee) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    /**
     * Only the card, message and logout entries are guarded by isFastClick; the others act on
     * every tap.
     */
    @OnClick({R.id.view_card, R.id.view_clear_house, R.id.view_message,  R.id.view_account, R.id.view_password, R.id.view_about, R.id.view_login_out,R.id.view_invatation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_card:
                if (OtherUtils.getInstance().isFastClick(view_card)) {
                    return;
                }
                IntentUtil.gotoActivity(getActivity(), ManagerBankActivity.class);
                break;
            case R.id.view_message:
                if (OtherUtils.getInstance().isFastClick(view_message)) {
                    return;
                }
                // Request code 1001 tags the result that comes back from MsgActivity.
                IntentUtil.gotoActivityForResult(getActivity(), MsgActivity.class, 1001);
                break;
            case R.id.view_about:
                IntentUtil.gotoActivity(getActivity(), AboutActivity.class);
                break;
            case R.id.view_clear_house:
                // Read once when the first dialog opens and captured as final for the listener.
                // Only an exact "true" counts as having a transaction password, so the default
                // "false" and the "" written at logout both lead to the set-password prompt.
                final String passwordstate = (String) PreferencesUtil.get("setpassword", "false");
                // The left button only dismisses. The right button goes on to the password check
                // below.
                DialogUtil.showMessageDg(getActivity(), "", "重要提示：您即将清空所有已登记的房产信息，及其相关账目数据，阁下安居账户余额不受影响，并仍保留历史交易记录，请确认是否继续该清空操作", "暂不操作", "确认清空", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog customDialog, int which, Object data) {
                        customDialog.dismiss();
                    }
                }, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog customDialog, int which, Object data) {
                        // Each branch dismisses the first dialog before opening the next one, so
                        // only one dialog is shown at a time.
                        if (!passwordstate.equals("true")) {
                            customDialog.dismiss();
                            // "Yes" dismisses and opens PassWordActivity, and "no" only dismisses.
                            DialogUtil.showMessageDg(getActivity(), "", "当前账户没有交易密码，请先设置交易密码再操作", "否", "是", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog, int which, Object data) {
                                    customDialog.dismiss();
                                }
                            }, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog customDialog, int which, Object data) {
                                    customDialog.dismiss();
                                    IntentUtil.gotoActivity(getActivity(), PassWordActivity.class);
                                }
                            }, Gravity.CENTER);
                        } else {
                            customDialog.dismiss();
                            InPutPassWordDialog inPutPassWordDialog = new InPutPassWordDialog(getActivity());
                            // Made non-cancelable, so it can only be closed from inside the dialog
                            // itself.
                            inPutPassWordDialog.setCancelable(false);
                            inPutPassWordDialog.show();
                        }
                    }
                }, Gravity.CENTER);
                break;
            case R.id.view_account:
                IntentUtil.gotoActivity(getActivity(), WalletActivity.class);
                break;
            case R.id.view_password:
                IntentUtil.gotoActivity(getActivity(), PassWordActivity.class);
                break;
            case R.id.view_invatation:
                Bundle bundle1 = new Bundle();
                // WebActivity receives type "14", a title and a page address under the ConstantKey
                // keys.
                bundle1.putString(ConstantKey.INTENT_KEY_TYPE, "14");
                bundle1.putString(ConstantKey.INTENT_KEY_TITLE, "邀请有礼");
                bundle1.putString(ConstantKey.INTENT_KEY_STRING, "https://api.service.example/fdym/auth/H5/inviterlist");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle1);
                break;
            case R.id.view_login_out:
                if (OtherUtils.getInstance().isFastClick(view_login_out)) {
                    return;
                }
                // The cancel button is given a null listener. The confirm listener dismisses the
                // dialog and sends the logout request.
                DialogUtil.showMessageDg(getActivity(), "", getString(R.string
                        .activity_setting4), getString(R.string.cancel), getString(R.string.sure), null, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog customDialog, int which, Object data) {
                        customDialog.dismiss();
                        // The local session is cleared only when the server accepts the logout.
                        // onFail shows the message and keeps everything stored.
                        RequestExecutor.addTask(new BaseTask<ResponseBean>() {
                            @Override
                            public ResponseBean sendRequest() {
                                return UserBiz.logout();
                            }

                            @Override
                            public void onSuccess(ResponseBean result) {
                                ToastUtil.showToast(getActivity(), result.getInfo());
                                // Drops the push alias, then the cached user beans and the private
                                // key, before the login screen replaces this activity.
                                JPushInterface.deleteAlias(getActivity(), 0);
                                BaseApplication.getInstance().setUserInfoBean(null);
                                BaseApplication.getInstance().setMineUserInfoBean(null);
                                ConstantKey.initPrivateKey("");
                                IntentUtil.gotoActivityAndFinish(getActivity(), LoginActivity.class);
                                // These writes still run after gotoActivityAndFinish returns,
                                // because they come in the same callback.
                                PreferencesUtil.put("role", "");
                                PreferencesUtil.put("token", "");
                                PreferencesUtil.put("jpushAlias", "");
                                PreferencesUtil.put("bankCardBinded", "");
                                // managerFlag is reset to "1" rather than emptied like the other
                                // keys.
                                PreferencesUtil.put("managerFlag", "1");
                                PreferencesUtil.put("setpassword", "");
                                PreferencesUtil.put("bindedcard", "");
                                // The static guidance state is cleared so it does not carry over
                                // to the next login.
                                GuideUtil.newUserGuidance = null;
                            }

                            @Override
                            public void onFail(ResponseBean result) {
                                ToastUtil.showToast(getActivity(), result.getInfo());
                            }
                        });
                    }
                }, Gravity.CENTER);
                break;
        }
    }

    public void onClick() {

    }

    private ContactInterface callBack;

    public void setCallBack(ContactInterface callBack) {
        this.callBack = callBack;
    }

    public interface ContactInterface {
        void callBack();
    }
}
