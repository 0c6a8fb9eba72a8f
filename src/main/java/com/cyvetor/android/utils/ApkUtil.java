package com.cyvetor.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 已安装应用的检查
 */
public class ApkUtil {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * True when the WeChat app is installed on the device.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
