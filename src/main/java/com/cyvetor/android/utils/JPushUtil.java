/*
 * Binds or unbinds this device's push alias through JPush. One lazily created instance keeps the
 * application context.
 */
package com.cyvetor.android.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名
 */
public class JPushUtil {

    private static JPushUtil instance;
    /** JPush answers each alias call under its own sequence number. */
    private static int sequence;
    private final Context context;

    private JPushUtil(Context context) {
        this.context = context;
    }

    public static synchronized JPushUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so passing an activity does not hold that activity
            // in the singleton.
            instance = new JPushUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Binds this device to alias; an empty alias removes the binding (logout).
     */
    public void setAlias(String alias) {
        // The static counter is raised before every call, so each request goes out under a new
        // number.
        sequence++;
        if (TextUtils.isEmpty(alias)) {
            JPushInterface.deleteAlias(context, sequence);
        } else {
            JPushInterface.setAlias(context, sequence, alias);
        }
    }
}
