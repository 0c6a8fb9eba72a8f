/*
 * Writes debug, info and error logs under one shared tag. String.valueOf turns a null message into
 * the text "null" before it reaches Log.
 */
package com.cyvetor.android.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "cyvetor";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
