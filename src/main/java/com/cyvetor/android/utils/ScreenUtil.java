/*
 * Gives the same screen metrics as ScreenDetailUtil, taken from the application instance, so
 * callers need no context.
 */
package com.cyvetor.android.utils;

import com.cyvetor.android.BaseApplication;

/**
 * 屏幕尺寸（使用应用 Context）
 */
public class ScreenUtil {

    public static int dip2px(float dp) {
        return ScreenDetailUtil.dp2px(BaseApplication.getInstance(), dp);
    }

    public static int getScreenWidthPx() {
        // widthPixels follows the current orientation, so it changes when the device rotates.
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return ScreenDetailUtil.getStatusBarHeight(BaseApplication.getInstance());
    }
}
