/*
 * Shows a password prompt whose confirm button sends the typed text to UserBiz.clearbuildings as a
 * task queued on RequestExecutor. The cancel button only dismisses the dialog. When the request
 * succeeds or fails, the response's info message is shown as a toast and the dialog closes. The
 * view is inflated and both listeners are wired in the constructor. Each time the window gains
 * focus, its height is capped at 40% of the screen height.
 */
package com.cyvetor.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cyvetor.android.R;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.executor.BaseTask;
import com.cyvetor.android.executor.RequestExecutor;
import com.cyvetor.android.model.UserBiz;

import java.util.ArrayList;
import java.util.HashMap;

public class InPutPassWordDialog extends Dialog {
    private final Context mContext;

    public HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
    private Button view_dialog_btn_left;
    private Button view_dialog_btn_right;

    private String type = "0";
    private EditText et_input_password;


    public InPutPassWordDialog(Context context) {
        super(context, R.style.dialog_default);
        mContext = context;
        initView();
    }



    private int recLen;
    private ArrayList submitList = new ArrayList();

    public ArrayList getSubmitList() {
        return submitList;
    }

    private void initView() {
        View contentView = View.inflate(mContext, R.layout.dialog_inputpassword, null);
        et_input_password = (EditText) contentView.findViewById(R.id.et_input_password);
        view_dialog_btn_left = (Button) contentView.findViewById(R.id.view_dialog_btn_left);
        view_dialog_btn_right = (Button) contentView.findViewById(R.id.view_dialog_btn_right);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        setContentView(contentView);
        initListView();

    }


    private void initListView() {


        view_dialog_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view_dialog_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each tap queues a new task, so repeated taps send repeated requests. The request
               // is made in sendRequest, and its result is delivered to onSuccess or onFail.
               RequestExecutor.addTask(new BaseTask(){

                   @Override
                   public ResponseBean sendRequest() {
                        // The password is read when sendRequest runs, not at the moment the button
                        // is tapped.
                        return UserBiz.clearbuildings(et_input_password.getText().toString());
                   }

                   @Override
                   public void onSuccess(ResponseBean resultData) {
                       ToastUtil.showToast(mContext,resultData.getInfo());
                        InPutPassWordDialog.this.dismiss();
                   }

                   @Override
                   public void onFail(ResponseBean resultData) {
                       ToastUtil.showToast(mContext,resultData.getInfo());
                       InPutPassWordDialog.this.dismiss();
                   }
               });

            }
        });

    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Only a focus gain resizes the window, so the decor height is measured again each time
        // the dialog comes to the front.
        if (!hasFocus)
            return;

        setHeight();
    }

    private void setHeight() {
        Window dialogWindow = getWindow();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        int height = dialogWindow.getDecorView().getHeight();
        // Example: on a screen 2000 px tall the cap is 800. A decor height of 900 sets p.height to
        // 800, while a height of 600 leaves p unchanged. setAttributes still reapplies the
        // parameters in both cases.
        if (height >= (int) (d.heightPixels * .4))
            p.height = (int) (d.heightPixels * .4);// 高度最多为屏幕的0.4

        dialogWindow.setAttributes(p);


    }


}
