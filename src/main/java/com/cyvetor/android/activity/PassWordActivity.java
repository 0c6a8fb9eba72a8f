/*
 * Offers three actions for the transaction password, one on each of the view_password,
 * view_password_forget and view_password_update rows. Each click reads the stored 'setpassword'
 * preference. It then either shows a non-cancelable SetPassWordDialog in a mode string, or shows a
 * toast when the action does not fit the current state. Views are bound through ButterKnife, and
 * the title bar is configured in init.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvetor.android.R;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.SetPassWordDialog;
import com.cyvetor.android.widget.TitleView;

public class PassWordActivity extends BaseActivity {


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

    @OnClick({R.id.view_password, R.id.view_password_forget, R.id.view_password_update})
    public void onClick(View view) {
        // The preference is read as a string; only the exact value "true" counts as a password
        // already existing, and a missing entry defaults to "", which takes the no-password
        // branches.
        final String passwordstate = (String) PreferencesUtil.get("setpassword", "");
        switch (view.getId()) {
            case R.id.view_password:
                // The view_password row opens the dialog in mode "1" only while no password
                // exists.
                if (passwordstate.equals("true")) {
                    ToastUtil.showToast(this, "已存在交易密码，无法设置。");
                } else {
                    SetPassWordDialog setPassWordDialog = new SetPassWordDialog(PassWordActivity.this, "1");
                    // Not cancelable, so the dialog cannot be dismissed with back or by touching
                    // outside it.
                    setPassWordDialog.setCancelable(false);
                    setPassWordDialog.show();
                }
                break;
            case R.id.view_password_forget:
                // The other two rows require an existing password and open the dialog in mode "3"
                // (view_password_forget) or "2" (view_password_update).
                if (passwordstate.equals("true")) {
                    SetPassWordDialog setPassWordDialog = new SetPassWordDialog(PassWordActivity.this, "3");
                    setPassWordDialog.setCancelable(false);
                    setPassWordDialog.show();
                } else {
                    ToastUtil.showToast(this, "请先设置交易密码");
                }
                break;
            case R.id.view_password_update:
                if (passwordstate.equals("true")) {
                    SetPassWordDialog setPassWordDialog = new SetPassWordDialog(PassWordActivity.this, "2");
                    setPassWordDialog.setCancelable(false);
                    setPassWordDialog.show();
                } else {
                    ToastUtil.showToast(this, "请先设置交易密码");
                }
                break;
            default:
                break;
        }
    }


}
