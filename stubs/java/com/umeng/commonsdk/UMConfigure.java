/*
 * Stand-in for the Umeng analytics SDK's UMConfigure (com.umeng.umsdk:common). The served jars
 * (2.0.0 and 9.x) carry bytecode that a JVM refuses to verify ("Expecting a stackmap frame"), so
 * they cannot run under Robolectric, and the analytics service itself cannot be had here. Only the
 * members the app calls; init reports nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
