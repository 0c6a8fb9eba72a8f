package com.cyvetor.android.utils;

import android.util.Log;

/**
 * 全局未捕获异常处理
 */
public class AppCrashUtil {

    /**
     * Returns a handler that logs the crash (tagged with mainName), closes every open activity and
     * then hands the exception on to the handler that was installed before, so the process still
     * ends as a normal crash.
     */
    public static Thread.UncaughtExceptionHandler getAppExceptionHandler(final String mainName) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        return new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                LogUtil.e(mainName + " crashed in thread " + thread.getName() + "\n"
                        + Log.getStackTraceString(throwable));
                try {
                    AppManagerUtil.getAppManager().finishAllActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        };
    }
}
