/*
 * Builds a modal dialog for one of three password flows chosen by the type string given to the
 * constructor. "1" shows the set and confirm fields, "2" shows the old, new and confirm-new
 * fields, and "3" shows the code row plus new and confirm fields. The right button runs checkDate
 * and, if it passes, queues a RequestExecutor task that calls UserBiz.password with arguments
 * picked by type; on success it may store a preference and opens MainActivity1. The code button
 * requests an auth code for the stored phone and then runs a 120-second countdown on that button
 * through the shared recLen field.
 */
package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetor.android.R;
import com.cyvetor.android.activity.MainActivity1;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;
import com.cyvetor.android.utils.IntentUtil;
import com.cyvetor.android.utils.OtherUtils;
import com.cyvetor.android.utils.PreferencesUtil;
import com.cyvetor.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dialog for setting, changing or resetting the password
 */
public class SetPassWordDialog extends Dialog {

    private final Context mContext;
    private TextView tv_title;

    private Button view_dialog_btn_left, view_dialog_btn_right;// Dialog event button

    public HashMap<Integer, Boolean> states = new HashMap<>();

    private EditText et_input_setpassword;
    private EditText et_input_confirm;
    private EditText et_input_oldpassword;
    private EditText et_input_newpassword;
    private EditText et_input_confirm_newpassword;
    private EditText et_input_forget_password;
    private EditText et_input_forget_confirm_password;

    private LinearLayout rl_password;

    private EditText edit_code;
    private Button btn_code;

    /**
     * Mode selector compared with equals in initListView, checkDate and the submit task. Any value
     * other than "1", "2" or "3" leaves the layout's default visibility, passes checkDate, and
     * submits through the final else branch using the forget-password fields.
     */
    private String type = "0"; // 1:设置密码界面 2：修改密码界面 ,3:忘记密码界面

    private ArrayList submitList = new ArrayList();

    /**
     * Seconds left in the resend countdown. It is set to 120 when a code request succeeds, and
     * runnable lowers it by one on each tick until it reaches zero.
     */
    private int recLen;

    /**
     * Type must be non-null, because initListView calls type.equals on it straight away. initView
     * must run first, since the visibility changes and listeners act on the views it looks up.
     */
    public SetPassWordDialog(Context context, String type) {
        super(context, R.style.dialog_default);

        mContext = context;
        this.type = type;

        initView();
        initListView();
    }

    public ArrayList getSubmitList() {
        return submitList;
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.dialog_setpassword, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        view_dialog_btn_left = (Button) view.findViewById(R.id.view_dialog_btn_left); // Dialog event button
        view_dialog_btn_right = (Button) view.findViewById(R.id.view_dialog_btn_right); // Dialog event button
        et_input_setpassword = (EditText) view.findViewById(R.id.et_input_setpassword);
        et_input_confirm = (EditText) view.findViewById(R.id.et_input_confirm);
        et_input_oldpassword = (EditText) view.findViewById(R.id.et_input_oldpassword);
        et_input_newpassword = (EditText) view.findViewById(R.id.et_input_newpassword);
        et_input_confirm_newpassword = (EditText) view.findViewById(R.id.et_input_confirm_newpassword);
        rl_password = (LinearLayout) view.findViewById(R.id.rl_password);
        et_input_forget_password = (EditText) view.findViewById(R.id.et_input_forget_password);
        et_input_forget_confirm_password = (EditText) view.findViewById(R.id.et_input_forget_comfirm_password);
        edit_code = (EditText) view.findViewById(R.id.edit_code);
        btn_code = (Button) view.findViewById(R.id.btn_code);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The fields above were all found in this same inflated view, so they stay bound to what
        // the dialog shows after it becomes the content.
        setContentView(view);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the inputs that don't belong to the current mode
     * take no space in the layout. It then wires the code, cancel and submit buttons.
     */
    private void initListView() {
        if (type.equals("1")) {
            et_input_setpassword.setVisibility(View.VISIBLE);
            et_input_confirm.setVisibility(View.VISIBLE);
            tv_title.setText("设置密码");
            et_input_oldpassword.setVisibility(View.GONE);
            et_input_newpassword.setVisibility(View.GONE);
            et_input_confirm_newpassword.setVisibility(View.GONE);
            rl_password.setVisibility(View.GONE);
            et_input_forget_password.setVisibility(View.GONE);
            et_input_forget_confirm_password.setVisibility(View.GONE);
        } else if (type.equals("2")) {
            et_input_setpassword.setVisibility(View.GONE);
            et_input_confirm.setVisibility(View.GONE);
            tv_title.setText("修改密码");
            et_input_oldpassword.setVisibility(View.VISIBLE);
            et_input_newpassword.setVisibility(View.VISIBLE);
            et_input_confirm_newpassword.setVisibility(View.VISIBLE);
            rl_password.setVisibility(View.GONE);
            et_input_forget_password.setVisibility(View.GONE);
            et_input_forget_confirm_password.setVisibility(View.GONE);

        } else if (type.equals("3")) {
            tv_title.setText("忘记密码");
            et_input_setpassword.setVisibility(View.GONE);
            et_input_confirm.setVisibility(View.GONE);
            et_input_oldpassword.setVisibility(View.GONE);
            et_input_newpassword.setVisibility(View.GONE);
            et_input_confirm_newpassword.setVisibility(View.GONE);
            rl_password.setVisibility(View.VISIBLE);
            et_input_forget_password.setVisibility(View.VISIBLE);
            et_input_forget_confirm_password.setVisibility(View.VISIBLE);
        }

        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters rapid repeat taps on btn_code, so a quick second tap does
                // not queue a second code request.
                if (!OtherUtils.getInstance().isFastClick(btn_code)) {
                    requestCheckCode();
                }
            }
        });

        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Cancel closes the dialog without validating or sending anything.
                dismiss();
            }
        });

        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Validation runs before anything is queued. A failed check shows its own toast
                // and leaves the dialog open so the user can correct the input.
                if (checkDate()) {
                    RequestExecutor.addTask(new BaseTask() {

                        @Override
                        public ResponseBean sendRequest() {
                            // Field text is read when the task runs. The argument order is type,
                            // new password, old password, code, with unused slots passed as empty
                            // strings. For example, mode "2" sends the new password and then the
                            // old one.
                            if (type.equals("1")) {
                                return UserBiz.password(type,
                                        et_input_setpassword.getText().toString(), "",
                                        "");
                            } else if (type.equals("2")) {
                                return UserBiz.password(type,
                                        et_input_newpassword.getText().toString(), et_input_oldpassword.getText().toString(),
                                        "");
                            } else {
                                return UserBiz.password(type,
                                        et_input_forget_password.getText().toString(), "",
                                        edit_code.getText().toString());
                            }

                        }

                        @Override
                        public void onSuccess(ResponseBean responseBean) {
                            ToastUtil.showToast(mContext, responseBean.getInfo());
                            // The dialog is closed before navigating, so it does not remain
                            // attached to the context that starts the next activity.
                            dismiss();
                            final Bundle bundle = new Bundle();
                            // The "isInformation" extra set to "1" is passed to MainActivity1 for
                            // every mode that reaches success.
                            bundle.putString("isInformation", "1");
                            if (type.equals("1")) {
                                // Only the first-time set flow records the "setpassword"
                                // preference, stored as the string "true".
                                PreferencesUtil.put("setpassword", "true");
                            }
                            IntentUtil.gotoActivity(mContext, MainActivity1.class, bundle);

                        }

                        @Override
                        public void onFail(ResponseBean result) {
                            ToastUtil.showToast(mContext, result.getInfo());
                            // On failure the server message is shown and the dialog still closes,
                            // so the user has to reopen it to try again.
                            dismiss();
                        }
                    });

                }
            }
        });

    }

    /**
     * Returns true only when the current mode's visible fields pass every check in order. The
     * first failing check shows a toast and returns false. Example in mode "1": "123456" and
     * "123465" are not both empty and the first has length six, but they differ, so the mismatch
     * toast appears. If only the first field is empty, its length of zero triggers the length
     * toast instead.
     */
    private boolean checkDate() {
        if (type.equals("1")) {
            if (TextUtils.isEmpty(et_input_setpassword.getText().toString())
                    && TextUtils.isEmpty(et_input_confirm.getText().toString())) {
                ToastUtil.showToast(mContext, "密码不能为空");
                return false;
            } else if ((et_input_setpassword.getText().toString().length() != 6)) {
                ToastUtil.showToast(mContext, "请输入6位纯数字密码");
                return false;
            } else if (!(et_input_setpassword.getText().toString().equals(et_input_confirm.getText().toString()))) {
                ToastUtil.showToast(mContext, "两次密码不一致，请重新输入");
                return false;
            } else {
                return true;
            }

        } else if (type.equals("2")) {
            // In mode "2" the old password is checked for emptiness and length before the new
            // fields are looked at.
            if (TextUtils.isEmpty(et_input_oldpassword.getText().toString())) {
                ToastUtil.showToast(mContext, "原密码不能为空");
                return false;
            } else if ((et_input_oldpassword.getText().toString().length() != 6)) {
                ToastUtil.showToast(mContext, "请输入6位纯数字密码");
                return false;
            } else if (TextUtils.isEmpty(et_input_newpassword.getText().toString()) && TextUtils.isEmpty(et_input_confirm_newpassword.getText().toString())) {
                ToastUtil.showToast(mContext, "新密码不能为空");
                return false;
            } else if ((et_input_newpassword.getText().toString().length() != 6)) {
                ToastUtil.showToast(mContext, "请输入6位纯数字密码");
                return false;
            } else if (!(et_input_newpassword.getText().toString().equals(et_input_confirm_newpassword.getText().toString()))) {
                ToastUtil.showToast(mContext, "两次新密码不一致，请重新输入");
                return false;
            } else if ((et_input_newpassword.getText().toString().length() != 6)) {
                ToastUtil.showToast(mContext, "请输入6位纯数字密码");
                return false;
            } else {
                return true;
            }

        } else if (type.equals("3")) {
            // In mode "3" the length check comes first, so an empty field fails here with the
            // length toast. The code field is checked last, only after both passwords match.
            if ((et_input_forget_password.getText().toString().length() != 6)) {
                ToastUtil.showToast(mContext, "请输入6位纯数字密码");
                return false;
            } else if (TextUtils.isEmpty(et_input_forget_password.getText().toString())) {
                ToastUtil.showToast(mContext, "密码不能为空");
                return false;
            } else if ((et_input_forget_confirm_password.getText().toString().length() != 6)) {
                ToastUtil.showToast(mContext, "请输入6位纯数字密码");
                return false;
            } else if (TextUtils.isEmpty(et_input_forget_confirm_password.getText().toString())) {
                ToastUtil.showToast(mContext, "密码不能为空");
                return false;
            } else if (!(et_input_forget_password.getText().toString()
                    .equals(et_input_forget_confirm_password.getText().toString()))) {
                ToastUtil.showToast(mContext, "两次新密码不一致，请重新输入");
                return false;
            } else if (TextUtils.isEmpty(edit_code.getText().toString())) {
                ToastUtil.showToast(mContext, "验证码不能为空");
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Ignores loss of focus. Each time the window gains focus, it reapplies the window
        // attributes through setHeight.
        if (!hasFocus) {
            return;
        } else {
            setHeight();
        }
    }

    private void setHeight() {
        Window dialogWindow = getWindow();
        mContext.getResources().getDisplayMetrics();
        // Reads the window's current LayoutParams and writes the same object back through
        // setAttributes.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setAttributes(p);
    }

    private void requestCheckCode() {
        RequestExecutor.addTask(new BaseTask(mContext, mContext.getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean sendRequest() {
                // The stored phone, with an empty default, is concatenated onto an empty string to
                // pass it as a String. "password" is the second argument to UserBiz.authCode.
                return UserBiz.authCode("" + PreferencesUtil.get("phone", ""), "password");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Starts at 120 and disables the button. Posting runnable with zero delay shows
                // "119s" at once, and the countdown then goes down one per second.
                recLen = 120;
                btn_code.setClickable(false);
                new Handler().postDelayed(runnable, 0);
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.get_code_success));
            }

            @Override
            public void onFail(ResponseBean result) {
                ToastUtil.showToast(mContext, result.getInfo());
            }
        });
    }

    // 每隔一秒倒计时减一秒
    Runnable runnable = new Runnable() {
        // On each tick, while recLen is non-zero, lowers it by one, shows it as "Ns" and schedules
        // itself again one second later. Trace: 120 becomes 119, and so on until 1 becomes 0,
        // which shows "0s". The next tick sees zero and resets the button, roughly 120 seconds
        // after starting.
        public void run() {
            if (0 != recLen) {
                recLen--;
                btn_code.setText(String.valueOf(recLen) + "s");
                // A new Handler is created each tick on the thread running this callback, which is
                // the looper thread the first post used, so every tick stays on that thread.
                Handler handler = new Handler();
                handler.postDelayed(this, 1000);
            } else {
                // At zero the resend label is restored, the button is unselected and clicking is
                // enabled again, so another code can be requested.
                btn_code.setText(R.string.security_code_send);
                btn_code.setSelected(false);
                btn_code.setClickable(true);
            }
        }
    };

}
