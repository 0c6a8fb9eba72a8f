/*
 * Static dispatcher that moves each task through three hops. A main-thread post shows loading,
 * then a pool thread runs the request and classifies the result, then a second main-thread post
 * hides loading and calls back. Both posts go to the same main Handler, and the first is queued
 * before the pool starts, so the show always runs before the dismiss.
 */
package com.cyvetor.android.executor;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyvetor.android.BaseApplication;
import com.cyvetor.android.bean.ResponseBean;
import com.cyvetor.android.configs.BroadcastFilters;
import com.cyvetor.android.configs.ConfigServer;
import com.cyvetor.android.model.BaseBiz;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BaseTasks: sendRequest on a worker thread, then onSuccess (BaseBiz.checkSuccess) or onFail
 * on the main thread. An exception in sendRequest, or a null result, reaches onFail as status
 * RESPONSE_STATUS_FAIL. Status "100"/"101" also broadcasts ACTION_TONKEN_EXPIRED, which the base
 * activities answer with the logout.
 */
public final class RequestExecutor {
    /**
     * A cached pool reuses an idle thread or starts a new one, so simultaneous tasks run in
     * parallel with no fixed limit and no order between them.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestExecutor() {
    }

    public static void addTask(final BaseTask task) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                task.showLoading();
            }
        });
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                ResponseBean result;
                try {
                    result = task.sendRequest();
                    // A null from sendRequest becomes a failure with an empty message, so neither
                    // callback ever receives null.
                    if (result == null) {
                        result = new ResponseBean(ConfigServer.RESPONSE_STATUS_FAIL, "", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Falls back to toString() when the exception has no message, so onFail always
                    // receives some text.
                    result = new ResponseBean(ConfigServer.RESPONSE_STATUS_FAIL,
                            e.getMessage() != null ? e.getMessage() : e.toString(), null);
                }
                final ResponseBean response = result;
                // Classified on the worker thread, so the main-thread runnable only branches on a
                // boolean.
                final boolean success = BaseBiz.checkSuccess(response);
                // The broadcast is sent on the worker thread in addition to the normal callback,
                // before that callback is posted. onSuccess or onFail still follows as
                // checkSuccess decides.
                if (ConfigServer.RESPONSE_STATUS_TOKEN_EXPIRE.equals(response.getStatus())
                        || ConfigServer.RESPONSE_STATUS_TOKEN_ERROR.equals(response.getStatus())) {
                    // Prefers the application context, so the broadcast still goes out for tasks
                    // built without a context. setPackage limits delivery to this app's own
                    // receivers.
                    Context context = BaseApplication.getContext() != null ? BaseApplication.getContext() : task.context();
                    if (context != null) {
                        context.sendBroadcast(new Intent(BroadcastFilters.ACTION_TONKEN_EXPIRED)
                                .setPackage(context.getPackageName()));
                    }
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.dismissLoading();
                        if (success) {
                            task.onSuccess(response);
                        } else {
                            task.onFail(response);
                        }
                    }
                });
            }
        });
    }
}
