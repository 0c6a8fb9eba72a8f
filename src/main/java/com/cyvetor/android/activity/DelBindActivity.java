/*
 * Unbinds a bank card in two server steps. The confirm button checks that an ID number was typed,
 * then calls delUserCard with step "1". When showCommon reports step 1 done, it opens the
 * trade-password dialog, whose confirm sends step "2" with the same ID field and the password. A
 * step-2 result dismisses the dialog, writes "false" under "bindedcard", shows a toast and moves
 * to MainActivity1; a step-2 status reply clears the password box for another try. A second
 * dialog, opened from the forget link, offers a phone entry.
 */
package com.cyvetor.android.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.utils.dialog.CommonToast;
import com.cyvetor.android.utils.dialog.PwdTradeDialog;
import com.cyvetor.android.utils.dialog.QuickDialog;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;
import com.cyvetor.android.widget.TitleView;

public class DelBindActivity extends com.cyvetor.android.mvp.BaseActivity implements ICommonView {
    private QuickDialog.Builder builder;
    private String card;
    private ClearNoEmojiEdittext et_idcardm;
    private RadioButton rb_sure;
    private TitleView title_view;
    private TextView tv_card;
    private TextView tv_forget;
    private TextView tv_msg;
    private TextView tv_phone;
    private TextView tv_type;
    private String type;
    private View v;
    private Presenter presenter = null;
    private PwdTradeDialog dialog = null;

    /**
     * The password dialog is created on first use and kept in the dialog field; later calls reuse
     * it.
     */
    private void showPwdTradeDialog() {
        PwdTradeDialog pwdTradeDialog = this.dialog;
        if (pwdTradeDialog == null) {
            PwdTradeDialog create = new PwdTradeDialog(getContext()).create();
            this.dialog = create;
            create.setiSureListenter(new PwdTradeDialog.ISureListenter() {
                @Override
                public void sureClick(String pwd) {
                    DelBindActivity delBindActivity = DelBindActivity.this;
                    // The ID field is read again at confirm time, so step 2 sends whatever the
                    // field holds at that moment.
                    delBindActivity.delUserCard("2", delBindActivity.et_idcardm.getText().toString().trim(), pwd);
                }
            }).clear().show();
            return;
        }
        pwdTradeDialog.clear().show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_delbind;
    }

    @Override
    protected void initView() {
        setColor(this, ContextCompat.getColor(this, R.color.title_bg_color));
        TitleView titleView = (TitleView) $(R.id.title_view);
        this.title_view = titleView;
        titleView.setTitle("解除银行卡");
        this.title_view.setLeftBtnImg(R.drawable.arrow_common_left);
        // This view is inflated once here and reused as the toast content after a successful step
        // 2 in showCommon.
        View inflate = getLayoutInflater().inflate(R.layout.toast_savesucess, null);
        this.v = inflate;
        TextView textView = (TextView) inflate.findViewById(R.id.tv_msg);
        this.tv_msg = textView;
        textView.setText("解绑成功");
        // getExtras() is dereferenced directly, so the launching intent must carry extras holding
        // "type" and "card".
        String string = getIntent().getExtras().getString("type");
        this.type = string;
        this.tv_type = (TextView) $(R.id.tv_type);
        this.tv_type.setText(string);
        String string2 = getIntent().getExtras().getString("card");
        this.card = string2;
        this.tv_card = (TextView) $(R.id.tv_card);
        this.tv_card.setText(string2);
        this.et_idcardm = (ClearNoEmojiEdittext) $(R.id.et_idcardm);
        TextView textView2 = (TextView) $(R.id.tv_forget);
        this.tv_forget = textView2;
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // builder is assigned further down in this method; a click can only come after
                // initView returns, and by then it is set.
                DelBindActivity.this.builder.show();
            }
        });
        RadioButton radioButton = (RadioButton) $(R.id.rb_sure);
        this.rb_sure = radioButton;
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DelBindActivity.this.check()) {
                    DelBindActivity delBindActivity = DelBindActivity.this;
                    delBindActivity.delUserCard("1", delBindActivity.et_idcardm.getText().toString().trim(), "");
                }
            }
        });
        QuickDialog.Builder builder = new QuickDialog.Builder(getContext());
        this.builder = builder;
        // The forget dialog's layout is set and created here so that tv_phone can be looked up in
        // it on the next line.
        builder.setmContentView(R.layout.dialog_forget).create();
        TextView textView3 = (TextView) this.builder.$(R.id.tv_phone);
        this.tv_phone = textView3;
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoInputPhoneNumActivity(DelBindActivity.this.getContext(), "400-000-0000");
            }
        });
    }

    @Override
    protected void initData() {
        Presenter presenter = new Presenter();
        this.presenter = presenter;
        presenter.attachView(this);
    }

    private boolean check() {
        // Input that is blank after trimming fails the check: a toast asks for the number and
        // false is returned, so step 1 is not sent.
        if (this.et_idcardm.getText().toString() != null && !this.et_idcardm.getText().toString().trim().equals("")) {
            return true;
        }
        ToastUtil.showToast(getContext(), "请输入原证件号码");
        return false;
    }

    // Step "1" verifies the ID number, step "2" confirms with the trade password
    private void delUserCard(String step, String idcard, String password) {
        this.presenter.delUserCard(step, idcard, password);
    }

    @Override
    public void onStauts(Res res) {
        super.onStauts(res);
        // Only a step-2 reply reaches dialog.clear(). The dialog exists by then, because step 2 is
        // only sent from its confirm button, and clearing it lets the user retype the password.
        if (res.getMethed() != 1 && res.getMethed() == 2) {
            this.dialog.clear();
        }
    }

    @Override
    public void showCommon(Res res) {
        if (res.getMethed() == 1) {
            showPwdTradeDialog();
        } else if (res.getMethed() == 2) {
            this.dialog.dimiss();
            // The string "false" is stored under "bindedcard" only after step 2 succeeds.
            PreferencesUtil.put("bindedcard", "false");
            CommonToast.ToastMessage(getContext(), this.v);
            Bundle bundle = new Bundle();
            // MainActivity1 receives "isInformation" set to "4", and this activity finishes as it
            // navigates.
            bundle.putString("isInformation", "4");
            IntentUtil.gotoActivityAndFinish(getContext(), MainActivity1.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.detachView();
        this.presenter.unSubscribe();
    }
}
