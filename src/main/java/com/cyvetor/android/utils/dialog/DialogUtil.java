package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyvetor.android.R;

/**
 * 提示对话框：标题、内容和左右两个按钮。
 */
public final class DialogUtil {

    /** Left button id passed to OnDialogClickListener. */
    public static final int BUTTON_LEFT = 0;
    /** Right button id passed to OnDialogClickListener. */
    public static final int BUTTON_RIGHT = 1;

    private DialogUtil() {
    }

    public static void showMessageDg(Context context, String title, String msg, String leftText, String rightText,
                                     CustomDialog.OnDialogClickListener leftListener,
                                     CustomDialog.OnDialogClickListener rightListener) {
        showMessageDg(context, title, msg, leftText, rightText, leftListener, rightListener, Gravity.CENTER);
    }

    /**
     * Shows the dialog at gravity on the screen. An empty title hides the title row, empty button
     * texts become cancel/confirm, and a null listener just closes the dialog.
     */
    public static void showMessageDg(Context context, String title, String msg, String leftText, String rightText,
                                     final CustomDialog.OnDialogClickListener leftListener,
                                     final CustomDialog.OnDialogClickListener rightListener, int gravity) {
        final CustomDialog dialog = new CustomDialog(context, R.style.dialog_default);
        View.OnClickListener leftClick = leftListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftListener.onClick(dialog, BUTTON_LEFT, null);
            }
        };
        View.OnClickListener rightClick = rightListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightListener.onClick(dialog, BUTTON_RIGHT, null);
            }
        };
        dialog.setContentView(new AuthDialogView(context, dialog, leftText, rightText, title, msg, leftClick, rightClick));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
        dialog.show();
    }
}
