/*
 * Clears this app's notifications through the system NotificationManager, taken from the
 * application instance.
 */
package com.cyvetor.android.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.cyvetor.android.BaseApplication;

/**
 * 通知栏
 */
public class NotificationUtil {

    /**
     * Removes every notification this app has posted.
     */
    public static void cancelAll() {
        NotificationManager manager = (NotificationManager) BaseApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The null check covers getSystemService returning no manager.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
