/*
 * Stand-in for the Umeng analytics SDK's UMConfigure (com.umeng.umsdk:common). The analytics
 * service cannot be had here, and the served SDK reports to its own servers once initialised; its
 * jars also carry bytecode a JVM refuses to verify. Only the members the app calls; init reports
 * nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
