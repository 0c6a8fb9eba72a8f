/*
 * Wraps one ProgressDialog per context. showDialog creates it on first use and afterwards only
 * updates its message and cancel flag; dismissDialog hides it, and the same instance can be shown
 * again later.
 */
package com.cyvetor.android.executor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Loading dialog of one screen, created on first use and reused. Shows only on a live Activity.
 */
public class LoadingDialogUtil {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialogUtil(Context context) {
        this.context = context;
    }

    public void showDialog(String msg, boolean cancelable) {
        // A ProgressDialog needs an Activity window, and a finishing Activity cannot show one. In
        // both cases the method returns before any dialog is created.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            // Set once at creation, so touching outside never cancels the dialog; only the
            // cancelable flag set below affects the back key.
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // Skipping show() while the dialog is visible means a second call only changes the text of
        // the dialog already open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone with its activity
                e.printStackTrace();
            }
        }
    }
}
