/*
 * A request unit whose abstract methods RequestExecutor calls in order: sendRequest on a worker
 * thread, then exactly one of onSuccess or onFail. showLoading and dismissLoading bracket that
 * call on the main thread, and the loading fields are only read there.
 */
package com.cyvetor.android.executor;

import android.content.Context;

import com.cyvetor.android.bean.ResponseBean;

/**
 * One request for RequestExecutor. sendRequest runs on a worker thread; onSuccess (when
 * BaseBiz.checkSuccess holds) or onFail runs on the main thread. With a loading message the task
 * shows a loading dialog on context while it runs; the other constructors show none (their callers
 * show their own progress).
 */
public abstract class BaseTask<T> {
    // Private: the callers' anonymous subclasses name their own screen's "context" field.
    private Context context;
    private String loadingMsg;
    private boolean cancelable;
    /**
     * Only showLoading sets this, and only when both a context and a message exist; while it stays
     * null, dismissLoading does nothing.
     */
    private LoadingDialogUtil loadingDialog;

    public BaseTask() {
    }

    public BaseTask(Context context) {
        this.context = context;
    }

    public BaseTask(Context context, String loadingMsg, boolean cancelable) {
        this.context = context;
        this.loadingMsg = loadingMsg;
        this.cancelable = cancelable;
    }

    public abstract ResponseBean sendRequest();

    public abstract void onSuccess(ResponseBean<T> result);

    public abstract void onFail(ResponseBean result);

    /**
     * Package-private so that RequestExecutor can fall back to this context for the token-expired
     * broadcast.
     */
    Context context() {
        return context;
    }

    /**
     * Needs both a context and a message. LoadingDialogUtil then also drops the call unless the
     * context is an Activity that is not finishing.
     */
    void showLoading() {
        if (context != null && loadingMsg != null) {
            loadingDialog = new LoadingDialogUtil(context);
            loadingDialog.showDialog(loadingMsg, cancelable);
        }
    }

    /**
     * Does nothing when showLoading never created a helper.
     */
    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }
}
