/*
 * Offers three trade-password actions, set, change and reset, each opening a non-cancelable
 * SetPassWordDialog in mode "1", "2" or "3". Which action is allowed depends on the cached
 * "setpassword" preference stored from account data by MainActivity1: setting is refused once it
 * is "true", and changing or resetting require it.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvetor.android.R;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.SetPassWordDialog;
import com.cyvetor.android.widget.TitleView;

public class MineSettingActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleView titleView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pass_word;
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
        titleView.setTitle("交易密码");
        titleView.setTitleColor(R.color.common_txt_color);
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        // Any value other than the exact string "true", including the default "", counts as no
        // password set.
        String passwordstate = (String) PreferencesUtil.get("setpassword", "");//是否设置了交易密码
        switch (view.getId()){
            case R.id.view_password:
                if (passwordstate.equals("true")){
                    ToastUtil.showToast(this, "已存在交易密码，无法设置。");
                }else {
                    // Mode "1" is used only when no password is set; setCancelable(false) keeps
                    // back presses and outside taps from dismissing the dialog.
                    SetPassWordDialog dialog = new SetPassWordDialog(this, "1");
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.view_password_update:
                if (passwordstate.equals("true")){
                    // Modes "2" and "3" are reached only when a password is already set; otherwise
                    // a toast asks the user to set one first.
                    SetPassWordDialog setPassWordDialog = new SetPassWordDialog(this, "2");
                    setPassWordDialog.setCancelable(false);
                    setPassWordDialog.show();
                }else {
                    ToastUtil.showToast(this, "请先设置交易密码");
                }
                break;
            case R.id.view_password_forget:
                if (passwordstate.equals("true")){
                    SetPassWordDialog setPassWordDialog = new SetPassWordDialog(this, "3");
                    setPassWordDialog.setCancelable(false);
                    setPassWordDialog.show();
                }else {
                    ToastUtil.showToast(this, "请先设置交易密码");
                }
                break;
        }
    }
}
