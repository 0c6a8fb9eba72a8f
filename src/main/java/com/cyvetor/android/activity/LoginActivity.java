/*
 * SMS-code login. The phone field is prefilled from preferences. The code button validates the
 * number and requests a code, after which a Runnable counts down 120 seconds on the button before
 * enabling it again. The next button checks phone, code and the agreement box, then login() sends
 * the request. On success it stores the user's phone, role, token, push alias and card flag in
 * preferences, sets the JPush alias, puts the user in BaseApplication and opens MainActivity1.
 * isExistsExchangeByUser() fills an exchange count in preferences before opening the same screen.
 */
package com.cyvetor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.R;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.bean.UserInfoBean;
import com.cyvetor.android.configs.ConstantKey;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.CoinBiz;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.EmptyCheckUtil;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.JPushUtil;
import com.cyvetor.android.utils.LogUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.RegexUtil;
import com.cyvetor.android.utils.ToastUtil;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private CheckBox rb_login;
    private Button btn_code;
    private Button btn_next;
    private EditText edit_phone, edit_code;
    private TextView tv_user_rule;
    /**
     * Seconds left on the code countdown: set to 120 after a code is sent, counted down by
     * runnable, and 0 when the button is ready again.
     */
    private int recLen;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        btn_code = (Button) findViewByIds(R.id.btn_code);
        btn_next = (Button) findViewByIds(R.id.btn_next);
        edit_phone = (EditText) findViewByIds(R.id.edit_phone);
        edit_code = (EditText) findViewByIds(R.id.edit_code);
        rb_login = (CheckBox) findViewByIds(R.id.rb_login);
        tv_user_rule = (TextView) findViewByIds(R.id.tv_user_rule);

    }


    @Override
    public void initGetData() {
        Bundle bundle = getIntent().getExtras();
    }

    @Override
    protected void init() {
        // Reads the number that login() stores under "phone", so a returning user sees it filled
        // in.
        String userPhone = (String) PreferencesUtil.get("phone", "");
        if (!TextUtils.isEmpty(userPhone)) {
            edit_phone.setText(userPhone);
        }
    }

    @Override
    protected void widgetListener() {
        rb_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_login.setChecked(true);
                }
            }
        });
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the fast-click guard, so an invalid number always shows
                // its toast.
                if (checkPhone()) {
                    // 防止快速点击避免多次调用接口
                    if (OtherUtils.getInstance().isFastClick(btn_code)) {
                        return;
                    }
                    requestCheckCode();
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
        tv_user_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(ConstantKey.INTENT_KEY_TITLE, "用户协议");
                bundle.putString(ConstantKey.INTENT_KEY_STRING, "https://api.app-host.example/resources/html/usage.html");
                IntentUtil.gotoActivity(LoginActivity.this, WebActivity.class, bundle);

            }
        });
    }

    /**
     * Trims the text, then fails on empty with one toast or on a non-mobile format with another;
     * only a pass allows a code request.
     */
    private boolean checkPhone() {
        String phoneNum = edit_phone.getText().toString().trim();
        if (EmptyCheckUtil.isEmpty(phoneNum)) {
            ToastUtil.showToast(this, getString(R.string.phone_empty));
            return false;
        } else if (!RegexUtil.isMobile(phoneNum)) {
            ToastUtil.showToast(this, getString(R.string.please_input_phone));
            return false;
        } else {
            return true;
        }
    }

    private void requestCheckCode() {
        RequestExecutor.addTask(new BaseTask(this, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.authCode(edit_phone.getText().toString(), "loginAuth");
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // Starts the countdown and blocks more taps. The first run, posted with 0 delay,
                // shows "119s", then one tick runs each second down to "0s", and a second later
                // the text resets, about 120 seconds in all.
                recLen = 120;
                btn_code.setClickable(false);
                new Handler().postDelayed(runnable, 0);
                ToastUtil.showToast(LoginActivity.this, getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(LoginActivity.this, result.getInfo());
            }
        });
    }

    /**
     * Each tick posts itself again through a new Handler on the thread running it, until recLen
     * reaches 0.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (recLen != 0) {
                recLen--;
                btn_code.setText(String.valueOf(recLen) + "s");
                new Handler().postDelayed(this, 1000);
            } else {
                btn_code.setText(R.string.security_code_send);
                btn_code.setSelected(false);
                // Re-enables the button that onSuccess made unclickable.
                btn_code.setClickable(true);
            }
        }
    };

    /**
     * Checks run in order and only the first failure is toasted. This path does not trim or
     * format-check the phone as checkPhone() does.
     */
    private void checkData() {
        String account = edit_phone.getText().toString();
        String code = edit_code.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(this, getString(R.string.account_empty_error));
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, getString(R.string.code_empty_error));
            return;
        } else if (!rb_login.isChecked()) {
            ToastUtil.showToast(this, getString(R.string.activity_login4));
            return;
        }
        login(account, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1002 with RESULT_OK is handled: it passes RESULT_OK back to this screen's
        // caller and closes it.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finishActivity();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void login(final String account, final String SMSVerificationCode) {
        // Progress is shown before queuing, and both callbacks dismiss it.
        showProgress();
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.login(account, SMSVerificationCode);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                dismissProgress();
                // Called with the phone number before any user data is stored.
                ConstantKey.initPrivateKey(account);
                // Casts the result object to UserInfoBean; the fields read below come from it.
                UserInfoBean userInfoBean = (UserInfoBean) result.getObject();
                JPushUtil.getInstance(LoginActivity.this).setAlias(userInfoBean.getJpushAlias());
                LogUtil.d("别名" + userInfoBean.getJpushAlias());
                PreferencesUtil.put("phone", account);
                PreferencesUtil.put("role", userInfoBean.getRole());
                PreferencesUtil.put("token", userInfoBean.getToken());
                PreferencesUtil.put("jpushAlias", userInfoBean.getJpushAlias());
                PreferencesUtil.put("bankCardBinded", userInfoBean.getBankCardBinded());
                BaseApplication.getInstance().setUserInfoBean(userInfoBean);
                String token=  userInfoBean.getToken();
                // Opens the main screen and finishes login, so back does not return here.
                IntentUtil.gotoActivityAndFinish(LoginActivity.this, MainActivity1.class);
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(LoginActivity.this, result.getInfo());
                dismissProgress();
            }
        });
    }


    /**
     * Asks whether the user has an exchange record. It expects a JSON string and stores 99 for
     * "Y", or 0 otherwise, under SP_KEY_EXCHANGE_NUMBER.
     */
    public void isExistsExchangeByUser() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CoinBiz.isExistsExchangeByUser();
            }
            @Override
            public void onSuccess(ResponseBean result) {
                dismissProgress();
                String object = (String) result.getObject();
                try {
                    JSONObject eObject = new JSONObject(object);
                    // A missing key defaults to "N", so the stored count becomes 0.
                    object = eObject.optString("isExistsExchangeByUser", "N");
                    if (object.equals("Y")) {
                        PreferencesUtil.put(ConstantKey.SP_KEY_EXCHANGE_NUMBER, 99);
                    } else {
                        PreferencesUtil.put(ConstantKey.SP_KEY_EXCHANGE_NUMBER, 0);

                    }
                } catch (Exception e) {
                    // On a parse error the stored count is left unchanged, but the main screen is
                    // still opened below.
                    e.printStackTrace();
                }
                IntentUtil.gotoActivityAndFinish(LoginActivity.this, MainActivity1.class);
            }

            @Override
            public void onFail(ResponseBean result) {
                dismissProgress();
                ToastUtil.showToast(LoginActivity.this, result.getInfo());
            }
        });
    }
}
