package com.cyvetor.android.utils.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框，内容与按钮由 DialogUtil 装配。
 */
public class CustomDialog extends Dialog {

    /**
     * Button callback: id is 0 for the left button and 1 for the right one; data is not used by
     * the message dialogs (null).
     */
    public interface OnDialogClickListener {
        void onClick(CustomDialog dialog, int id, Object data);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
