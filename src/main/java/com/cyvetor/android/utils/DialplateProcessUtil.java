/*
 * Shows a dialog for entering the previous and current meter readings of a room, validates them,
 * and submits them through the Presenter together with the room id and type. When the presenter
 * reports back through showCommon, the two readings and the stored list position go to a
 * DialplateListener. The caller sets pre, cur, roomId, type, position and the listener before
 * showDialog(); the dialog is built once and refilled on each call. Progress display and
 * expired-login handling work as in the other process utilities.
 */
package com.cyvetor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.R;
import com.cyvetor.android.activity.LoginActivity;
import com.cyvetor.android.adapter.MeterRecordsAdapter;
import com.cyvetor.android.bean.Res;
import com.cyvetor.android.executor.LoadingDialogUtil;
import com.cyvetor.android.mvp.p.Presenter;
import com.cyvetor.android.mvp.v.ICommonView;
import com.cyvetor.android.utils.dialog.QuickDialog;

public class DialplateProcessUtil implements ICommonView {
    private Activity context;
    private Presenter presenter;
    /**
     * Built once by showDialog and reused; the EditText and Button fields are looked up from it at
     * that time.
     */
    private QuickDialog.Builder builder;
    private EditText et_preMeterRead, et_currMeterRead;

    private Button right, left;

    private LoadingDialogUtil loadingDialogUtil;
    private MeterRecordsAdapter.DialplateListener dialplateListener;
    /**
     * Readings to prefill (pre, cur), plus the room id and type that are sent unchanged with the
     * submitted readings.
     */
    private String type, pre, cur, roomId;
    /**
     * List position handed back to the DialplateListener, so the caller knows which row to update.
     */
    private int position;
    private String templateId = "";

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    /**
     * The Context is cast to Activity, so any other Context throws ClassCastException; attachView
     * routes showCommon and onStauts here.
     */
    public DialplateProcessUtil(Context context) {
        this.context = (Activity) context;
        presenter = new Presenter();
        presenter.attachView(this);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    @Override
    public void showProgress() {
        this.showProgress(true);
    }

    @Override
    public void showProgress(boolean cancelable) {
        this.showProgress(context.getString(R.string.process_handle_wait), cancelable);
    }

    /**
     * Creates the loading helper lazily; an empty or null message shows nothing.
     */
    public void showProgress(String processMsg, boolean cancelable) {
        if (loadingDialogUtil == null) {
            loadingDialogUtil = new LoadingDialogUtil(getContext());
        }

        if (!TextUtils.isEmpty(processMsg)) {
            loadingDialogUtil.showDialog(processMsg, cancelable);
        }
    }

    @Override
    public void dismissProgress() {
        if (loadingDialogUtil != null) {
            loadingDialogUtil.dismissDialog();
        }
    }

    /**
     * Codes "100" and "101" mean the login has expired and trigger tokenInvalid; codes other than
     * "0" are toasted.
     */
    @Override
    public void onStauts(Res res) {
        if (res.getCode().equals("101") || res.getCode().equals("100")) { // 登录失效
            if (!getClass().getName().equals("LoginActivity")) {
                tokenInvalid();
            }
        } else if (!res.getCode().equals("0")) {
            ToastUtil.showLongToast(getContext(), res.getMsg());
        }
        ToastUtil.showLongToast(getContext(), res.getMsg());
    }

    // 失效处理
    public void tokenInvalid() {
        // Returns early, without relaunching LoginActivity, when the login screen is already on
        // the stack.
        if (AppManagerUtil.getAppManager().contains("LoginActivity")) {
            AppManagerUtil.getAppManager().finishOtherActivity(LoginActivity.class);
            return;
        } else {
            // Session data is cleared inside try, so a failing step is printed and skipped and the
            // jump to LoginActivity still runs.
            try {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.activity_token_error));
                dismissProgress();
                BaseApplication.getInstance().setUserInfoBean(null);
                AppManagerUtil.getAppManager().finishAllActivity();
                JPushUtil.getInstance(getContext()).setAlias("");
                PreferencesUtil.put("role", "");
                PreferencesUtil.put("token", "");
                PreferencesUtil.put("jpushAlias", "");
                PreferencesUtil.put("bankCardBinded", "");
                BaseApplication.getInstance().setMineUserInfoBean(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IntentUtil.gotoActivityToTopAndFinish(getContext(), LoginActivity.class);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Prefills both fields from pre and cur on every call, so the caller sets them beforehand; the
     * views exist only after the first call builds the dialog.
     */
    public void showDialog() {
        if (builder == null) {
            builder = new QuickDialog.Builder(context);
            builder.setmContentView(R.layout.dialog_dialplate).create();

            //取消弹框
            left = (Button) builder.$(R.id.left);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dimiss();
                }
            });

            //确认提交读数
            right = (Button) builder.$(R.id.right);
            et_preMeterRead = (EditText) builder.$(R.id.et_preMeterRead);
            et_currMeterRead = (EditText) builder.$(R.id.et_currMeterRead);


            // Submission happens only after check passes; the dialog closes first, and the result
            // arrives in showCommon.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (check()) {
                        builder.dimiss();
                        getroommeterread();
                    }
                }
            });


        }

        String pre_temp = getPre();
        // A previous reading of exactly "0" is drawn red as a warning, matching the watcher below.
        if ("0".equals(pre_temp)) {
            et_preMeterRead.setTextColor(Color.RED);
        } else {
            et_preMeterRead.setTextColor(Color.parseColor("#333333"));
        }


        et_preMeterRead.setText(getPre());
        et_currMeterRead.setText(getCur());
        builder.show();


        // This watcher recolours the previous reading as it is edited.
        et_preMeterRead.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is empty or not a whole number, such as "12.5", leaves aa at 0 and
                // turns red; "120" turns back to grey.
                long aa=0;
                try{
                    aa=Long.parseLong(s.toString());
                }catch (Exception e){
                    // 无法解析时按 0 处理
                }
                if (aa == 0) {
                    et_preMeterRead.setTextColor(Color.RED);
                } else {
                    et_preMeterRead.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    // 校验
    private boolean check() {
        // Returns true only when both fields are non-empty and previous is not above current.
        // Example: previous "120" with current "118.5" fails, equal readings pass. Non-numeric
        // input makes parseFloat throw, which is caught below with a toast.
        try {
            // EmptyCheckUtil also counts the text "null" as empty.
            if (EmptyCheckUtil.isEmpty(et_preMeterRead.getText().toString())) {
                ToastUtil.showToast(getContext(), "上期读数不能为空");
                return false;
            } else if (EmptyCheckUtil.isEmpty(et_currMeterRead.getText().toString())) {
                ToastUtil.showToast(getContext(), "当期读数不能为空");
                return false;
            } else if (Float.parseFloat(et_preMeterRead.getText().toString()) > Float.parseFloat(et_currMeterRead.getText().toString())) {
                ToastUtil.showToast(getContext(), "当期读数不能小于上次读数");
                return false;
            }
        } catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToast(getContext(), "请输入准确的读数");
            return false;
        }
        return true;
    }


    /**
     * Sends the raw field text, not parsed numbers, along with roomId and type.
     */
    private void getroommeterread() {
        presenter.getroommeterread(getRoomId(), et_preMeterRead.getText().toString(), et_currMeterRead.getText().toString(), getType());
    }


    /**
     * Reads the fields at callback time and passes them with position to the listener, which must
     * be set by then.
     */
    @Override
    public void showCommon(Res res) {
        getDialplateListener().dialplateListener(et_preMeterRead.getText().toString(), et_currMeterRead.getText().toString(), getPosition());
    }

    public MeterRecordsAdapter.DialplateListener getDialplateListener() {
        return dialplateListener;
    }

    public void setDialplateListener(MeterRecordsAdapter.DialplateListener dialplateListener) {
        this.dialplateListener = dialplateListener;
    }

    /**
     * Call when finished to undo the constructor's attachView.
     */
    public void clear() {
        presenter.unSubscribe();
        presenter.detachView();
    }
}
