package com.cyvetor.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyvetor.android.BaseApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备与应用信息
 */
public class SystemUtil {

    /** Preference key of the device id created on first use. */
    private static final String KEY_DEVICE_UUID = "deviceUUID";

    /**
     * Language code of the current locale, e.g. "zh" or "en".
     */
    public static String getAppLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static int getAppVersionCode() {
        Context context = BaseApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Name of the network operator, "" without a SIM or telephony.
     */
    public static String getCarrier() {
        TelephonyManager manager = (TelephonyManager) BaseApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * Screen density in dpi.
     */
    public static String getDensity() {
        return String.valueOf(BaseApplication.getInstance().getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * A random id created on first use and kept in the preferences, so every call on this
     * installation returns the same value.
     */
    public static synchronized String getUUID() {
        String uuid = PreferencesUtil.get(KEY_DEVICE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferencesUtil.put(KEY_DEVICE_UUID, uuid);
        }
        return uuid;
    }
}
