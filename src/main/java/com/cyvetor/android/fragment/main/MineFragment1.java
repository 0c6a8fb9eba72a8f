/*
 * Builds the account screen. initView looks up the views of fragment_mine, wires each row either
 * to open another activity or to show dialogs, and sets the role badge from stored preferences;
 * initData then fills in the stored phone number. A customer-service panel (kefu_item) and a
 * backdrop (bgWin) are shown and hidden as a pair. The switch in onClick(View) handles the panel's
 * call, QQ, WeChat and QR-code controls, which copy contact text to the clipboard or pass a
 * phone-number string to IntentUtil. ButterKnife is bound in onCreateView and released in
 * onDestroyView.
 */
package com.cyvetor.android.fragment.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.ManagerBankActivity;
import com.cyvetor.android.activity.MsgActivity;
import com.cyvetor.android.activity.PassWordActivity;
import com.cyvetor.android.activity.SettingActivity;
import com.cyvetor.android.activity.WalletActivity;
import com.cyvetor.android.activity.WebActivity;
import com.cyvetor.android.bean.MessageBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.mvp.BaseFragment;
import com.cyvetor.android.utils.InPutPassWordDialog;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.dialog.CustomDialog;
import com.cyvetor.android.utils.dialog.DialogUtil;
import com.cyvetor.android.widget.TitleView;
import com.lihang.ShadowLayout;

import java.util.ArrayList;

public class MineFragment1 extends BaseFragment {
    /**
     * Badge image that initView swaps according to the stored role.
     */
    private ImageView user_type;
    private TitleView titleview;
    private TextView tv_phone;
    private ImageView qr_code_close;
    private ShadowLayout major_function;
    /**
     * Customer-service panel. Each handler that shows or closes it also changes bgWin's
     * visibility.
     */
    private LinearLayout kefu_item;
    private LinearLayout qr_code;
    /**
     * Backdrop behind the service panel and the QR overlay. It can stay visible after kefu_item is
     * hidden, until a dialog button or the QR close control hides it.
     */
    private RelativeLayout bgWin;
    private ImageView qr_img;
    private ImageView close_kefu_item;
    private LinearLayout view_card;
    private LinearLayout view_account;
    private LinearLayout view_password;
    private LinearLayout view_message;
    private LinearLayout view_setting;
    private LinearLayout view_call_us;

    private View view_invatation;
    private View view_clear_house;

    private ArrayList<MessageBean> arrayList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        bgWin = $(R.id.bgWin);
        kefu_item = $(R.id.kefu_item);
        qr_code = $(R.id.qr_code);
        qr_img = $(R.id.qr_img);
        qr_code_close = $(R.id.qr_code_close);
        major_function = $(R.id.major_function);


        titleview = $(R.id.title_view);

        view_card = $(R.id.view_card);
        view_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when isFastClick reports a rapid repeat tap on this row, so one
                // burst of taps opens the bank screen only once.
                if (OtherUtils.getInstance().isFastClick(view_card)) return;
                IntentUtil.gotoActivity(getActivity(), ManagerBankActivity.class);
            }
        });
        view_message = $(R.id.view_message);
        view_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OtherUtils.getInstance().isFastClick(view_message)) return;
                // Opens the message screen through the for-result helper with request code 1001,
                // not with the plain gotoActivity used by the other rows.
                IntentUtil.gotoActivityForResult(getActivity(), MsgActivity.class,1001);
            }
        });
        view_setting = $(R.id.view_setting);
        view_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.gotoActivity(getActivity(), SettingActivity.class);
            }
        });

        close_kefu_item = $(R.id.close_kefu_item);
        close_kefu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the panel and backdrop but keeps their layout space, so nothing
                // around them shifts.
                kefu_item.setVisibility(View.INVISIBLE);
                bgWin.setVisibility(View.INVISIBLE);
            }
        });
        view_call_us = $(R.id.view_call_us);
        view_call_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the panel together with its backdrop. The panel's own buttons are
                // dispatched by onClick(View) below.
                kefu_item.setVisibility(View.VISIBLE);
                bgWin.setVisibility(View.VISIBLE);
            }
        });
        view_account = $(R.id.view_account);

        view_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.gotoActivity(getActivity(), WalletActivity.class);
            }
        });
        tv_phone = $(R.id.tv_phone);

        view_invatation = $(R.id.view_invatation);
        view_invatation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WebActivity receives everything through the bundle: type "14", the page title
                // and the page address under the ConstantKey keys.
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TYPE, "14");
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "邀请有礼");
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.rental.example/fdym/auth/H5/inviterlist");
                IntentUtil.gotoActivity(getActivity(), WebActivity.class, bundle);
            }
        });

        view_password = $(R.id.view_password);
        view_clear_house = $(R.id.view_clear_house);
        view_clear_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once, when the row is tapped, and captured by the dialog listener below. It
                // defaults to "false" when never saved, and only the exact string "true" counts as
                // having a trade password.
                String passwordstate = (String) PreferencesUtil.get("setpassword","false");
                // The confirmation dialog warns that registered property data and its bills will
                // be cleared. Its left button only dismisses; its right button continues with the
                // password check.
                DialogUtil.showMessageDg(getActivity(), "", "重要提示：您即将清空所有已登记的房产信息，及其相关账目数据，阁下悦寓账户余额不受影响，并仍保留历史交易记录，请确认是否继续该清空操作", "暂不操作", "确认清空", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        dialog.dismiss();
                    }
                }, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        // Clearing requires a trade password; ask to set one first if missing
                        if(!passwordstate.equals("true")){
                            dialog.dismiss();
                            // With no trade password, the first dialog is closed and a second one
                            // offers to open the password-setup screen. "否" only dismisses, "是"
                            // dismisses and navigates.
                            DialogUtil.showMessageDg(getActivity(), "","当前账户没有交易密码，请先设置交易密码再操作","否","是", new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int id, Object object) {
                                    dialog.dismiss();
                                }
                            }, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog, int id, Object object) {
                                    dialog.dismiss();
                                    IntentUtil.gotoActivity(getActivity(), PassWordActivity.class);
                                }
                            },Gravity.CENTER);
                        }else{
                            dialog.dismiss();
                            // With a trade password set, a password-entry dialog opens with
                            // setCancelable(false). Any handling of the entered password happens
                            // inside InPutPassWordDialog.
                            InPutPassWordDialog inPutPassWordDialog = new InPutPassWordDialog(getActivity());
                            inPutPassWordDialog.setCancelable(false);
                            inPutPassWordDialog.show();
                        }
                    }
                }, Gravity.CENTER);
            }
        });
        view_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getActivity(), PassWordActivity.class);
            }
        });

        // These three rows are forced visible for every role. Only major_function depends on the
        // role below.
        view_card.setVisibility(View.VISIBLE);
        view_account.setVisibility(View.VISIBLE);
        view_password.setVisibility(View.VISIBLE);
        user_type = $(R.id.user_type);
        // Reads the role as a string with a default of "". "O" gets the my_fangdong_label badge
        // and shows major_function, "M" gets my_guanliyuan_label and hides it. Any other value,
        // including the empty default, leaves the layout's own badge and visibility.
        String role = PreferencesUtil.get("role","").toString();
        if("O".equals(role)){
            user_type.setImageResource(R.drawable.my_fangdong_label);
            major_function.setVisibility(View.VISIBLE);
        }else if("M".equals(role)){
            user_type.setImageResource(R.drawable.my_guanliyuan_label);
            major_function.setVisibility(View.GONE);
        }
    }

    /**
     * Set in onCreateView. onDestroyView dereferences it, so it relies on onCreateView having run
     * first.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the superclass has inflated the view, since ButterKnife needs the inflated
        // hierarchy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings once the view is destroyed, so the fragment holds no references to
        // a discarded hierarchy.
        unbinder.unbind();
    }

    /**
     * Dispatches by view id over the service-panel controls. Ids not listed fall to default and do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // 电话客服
            case R.id.call_kefu:
                // Call option. Both buttons hide the backdrop. Confirm passes the service phone
                // string resource to gotoInputPhoneNumActivity before dismissing.
                DialogUtil.showMessageDg(getActivity(), "", getString(R.string.service_update_hint_download_call), "取消", "确定", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        dialog.dismiss();
                        bgWin.setVisibility(View.INVISIBLE);
                    }
                }, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        IntentUtil.gotoInputPhoneNumActivity(getActivity(), getString(R.string.service_update_hint_download_phone_num));
                        bgWin.setVisibility(View.INVISIBLE);
                        dialog.dismiss();

                    }
                }, Gravity.CENTER);
                // The panel hides immediately while the dialog is still up. The backdrop stays
                // until one of the dialog's buttons hides it.
                kefu_item.setVisibility(View.INVISIBLE);
                break;
            //QQ
            case R.id.qq_kefu:
                DialogUtil.showMessageDg(getActivity(), getString(R.string.service_update_hint_download_copy_qq_title), getString(R.string.service_update_hint_download_copy_qq), "取消", "确定", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        bgWin.setVisibility(View.INVISIBLE);
                        dialog.dismiss();
                    }
                }, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        bgWin.setVisibility(View.INVISIBLE);
                        // Copies the QQ contact text from the string resource to the system
                        // clipboard under the label "Label". The backdrop is hidden both before
                        // and after the copy.
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", getString(R.string.service_update_hint_download_copy_qq));
                        cm.setPrimaryClip(mClipData);
                        dialog.dismiss();
                        bgWin.setVisibility(View.INVISIBLE);
                    }
                }, Gravity.CENTER);
                kefu_item.setVisibility(View.INVISIBLE);
                break;
            // 关闭二维码
            case R.id.qr_code_close:
                // Closing the QR overlay hides all four pieces: the QR view, its close button, the
                // backdrop and the panel.
                qr_code.setVisibility(View.INVISIBLE);
                qr_code_close.setVisibility(View.INVISIBLE);
                bgWin.setVisibility(View.INVISIBLE);
                kefu_item.setVisibility(View.INVISIBLE);
                break;
            // 微信复制
            case R.id.qr_img:
                // Tapping the QR image offers to copy the WeChat text. Neither button touches
                // bgWin or qr_code, so the QR overlay stays up until qr_code_close is tapped.
                DialogUtil.showMessageDg(getActivity(), getString(R.string.service_update_hint_download_copy_wx_title), getString(R.string.service_update_hint_download_copy_wx), "取消", "确定", new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        dialog.dismiss();
                    }
                }, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog, int id, Object object) {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", getString(R.string.service_update_hint_download_copy_wx));
                        cm.setPrimaryClip(mClipData);

                        dialog.dismiss();
                    }
                }, Gravity.CENTER);
                kefu_item.setVisibility(View.INVISIBLE);
                break;
            case R.id.weixin_kefu:
                // Replaces the panel with the QR overlay and keeps the backdrop visible behind it.
                qr_code.setVisibility(View.VISIBLE);
                qr_code_close.setVisibility(View.VISIBLE);
                bgWin.setVisibility(View.VISIBLE);
                kefu_item.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Shows the stored phone value as is, or an empty text when none was saved.
        String str = (String) PreferencesUtil.get("phone","");
        tv_phone.setText(str);
    }

    @Override
    public void onResume() {
        super.onResume();
        Boolean isSee = OtherUtils.getInstance().getAssetIsSee();
        boolean b = isSee.booleanValue();
    }

    /**
     * Creates the fragment without an arguments bundle. All its state comes from preferences and
     * the layout.
     */
    public static MineFragment1 newInstance() {
        MineFragment1 mainNewFragment = new MineFragment1();
        return mainNewFragment;
    }
}
