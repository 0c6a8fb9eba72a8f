/*
 * Collects bank card details on a layout-based screen and submits them together with a picture
 * captcha. BaseActivity drives the setup hooks: initView binds the views, and widgetListener and
 * init both touch titleView, so they depend on that binding having run first. The Presenter
 * created in initGetData fetches captcha images and answers through this class as its IyzmView:
 * showData draws the image and onStauts reports errors. onClick dispatches the three tappable ids.
 * A submission either closes the screen or clears the captcha and fetches a new one.
 */
package com.cyvetor.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.IyzmView;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;
import com.cyvetor.android.widget.AutoBgButton;
import com.cyvetor.android.widget.ClearNoEmojiEdittext;
import com.cyvetor.android.widget.ContainsEmojiEditText;
import com.cyvetor.android.widget.TitleView;

import java.io.InputStream;

/**
 * Binds a bank card on the older stack (UserBiz.addUserCard): holder name, id type (view_card
 * opens the choice, tv_blank shows it), id number, card number and the picture captcha, which the
 * server checks against the image it last sent for this token (iv_bindcard_code loads a new one).
 * The views are bound by BindBlankActivity_ViewBinding.
 */
public class BindBlankActivity extends BaseActivity implements IyzmView {
    /**
     * Package-private so the generated binding can assign them; they stay null until
     * ButterKnife.bind runs in initView.
     */
    TitleView titleView;
    TextView tvBlank;
    RelativeLayout viewCard;
    ContainsEmojiEditText etUsername;
    ContainsEmojiEditText etIdcard;
    ContainsEmojiEditText etBlankNum;
    ClearNoEmojiEdittext etImage;
    RelativeLayout rlCode;
    ImageView ivBindcardCode;
    AutoBgButton btnNext;

    /**
     * The position in ID_TYPES is the id type code sent to the server, as in AddCard.
     */
    private static final String[] ID_TYPES = {"身份证", "其它", "统一社会信用代码"};
    /**
     * Starts at "0", matching the first entry that init shows in tvBlank, so an untouched choice
     * sends the first id type.
     */
    private String idType = "0";
    private Presenter presenter;
    private boolean isLoading;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bindblank;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initGetData() {
        presenter = new Presenter();
        presenter.attachView(this);
        // The first captcha is fetched right after attaching, so the image appears without a tap.
        presenter.getpiccaptcha();
    }

    @Override
    protected void widgetListener() {
        titleView.setLeftBtnImg(R.drawable.arrow_common_left);
    }

    @Override
    protected void init() {
        titleView.setTitle("绑定银行卡");
        tvBlank.setText(ID_TYPES[0]);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_card:
                // The dialog lists ID_TYPES and the chosen index becomes idType as a string:
                // tapping the second entry sets idType to "1" and shows that entry's label.
                new AlertDialog.Builder(this).setItems(ID_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        idType = which + "";
                        tvBlank.setText(ID_TYPES[which]);
                    }
                }).show();
                break;
            case R.id.iv_bindcard_code:
                presenter.getpiccaptcha();
                break;
            case R.id.btn_next:
                addUserCard();
                break;
        }
    }

    private void addUserCard() {
        final String userName = etUsername.getText().toString().trim();
        final String idCard = etIdcard.getText().toString().trim();
        final String bankCard = etBlankNum.getText().toString().trim();
        final String code = etImage.getText().toString().trim();
        // Checks run in field order and stop at the first empty field, so only one toast shows per
        // tap. Values are trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this, "请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showToast(this, "请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(bankCard)) {
            ToastUtil.showToast(this, "请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        // The trimmed inputs are captured as finals for the task, but idType is a field read when
        // sendRequest runs, so it reflects the choice at that moment.
        RequestExecutor.addTask(new BaseTask(this) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.addUserCard("", userName, bankCard, idCard, idType, code);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                ToastUtil.showToast(BindBlankActivity.this, result.getInfo());
                PreferencesUtil.put("bindedcard", "true");
                finish();
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(BindBlankActivity.this, result.getInfo());
                // A used or wrong captcha is dead on the server, so a new one is loaded.
                etImage.setText("");
                presenter.getpiccaptcha();
            }
        });
    }

    @Override
    public void showData(InputStream inputStream) {
        // BitmapFactory.decodeStream returns null for data it cannot decode, which leaves the
        // captcha view empty.
        ivBindcardCode.setImageBitmap(BitmapFactory.decodeStream(inputStream));
    }

    @Override
    public void onStauts(Res res) {
        // Codes "100" and "101" go to tokenInvalid(); every other status only shows its message.
        if ("100".equals(res.getCode()) || "101".equals(res.getCode())) {
            tokenInvalid();
        } else {
            ToastUtil.showToast(this, res.getMsg());
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        presenter.unSubscribe();
    }
}
