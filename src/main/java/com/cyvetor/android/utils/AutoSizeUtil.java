/*
 * Overrides an Activity's DisplayMetrics so that dp units scale with the physical screen width,
 * and can copy the system values back. The screen width in pixels is read once into a static field
 * and reused by every later call.
 */
package com.cyvetor.android.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cyvetor.android.BaseApplication;

/**
 * 自适应屏幕
 */

public class AutoSizeUtil {
    private static float width = 750;
    private static int dpi = 375;
    private static float nativeWidth = 0F;

    /**
     * 适配屏幕密度，isEql为true时px等于dp
     */
    public static void autoScreen(Activity activity, boolean isEql) {
        // nativeWidth is read only while it is still 0, so the first Activity's width is kept for
        // all later calls.
        if (nativeWidth == 0F)//保证只执行一次获取屏幕宽度
            nativeWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        float radio;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        if (isEql) {//px等于dp
            // This reduces to nativeWidth / 750. For a 1080 px screen, density becomes 1.44,
            // making the screen 750 dp wide; the other branch gives 1080 / 375 = 2.88, a screen
            // 375 dp wide.
            radio = (nativeWidth / dpi) / (width / dpi);
            displayMetrics.density = radio;
        } else {
            radio = nativeWidth / dpi;
            displayMetrics.density = radio;
        }
        // Uses 160 dpi per density unit, so a density of 1.44 gives 230.
        displayMetrics.densityDpi = (int) (radio * 160);
        DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
        // Keeps the user's font scale by applying the system ratio of scaledDensity to density.
        displayMetrics.scaledDensity = radio * (systemMetrics.scaledDensity / systemMetrics.density);
    }

    /**
     * Computes the same ratio as autoScreen but writes it only into xdpi; density, densityDpi and
     * scaledDensity are left unchanged.
     */
    public static void autoFit2(Activity activity, boolean isEql) {
        if (nativeWidth == 0F)//保证只执行一次获取屏幕宽度
            nativeWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        float radio;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        if (isEql) {//px等于dp
            radio = (nativeWidth / dpi) / (width / dpi);
            displayMetrics.xdpi = radio;
        } else {
            radio = nativeWidth / dpi;
            displayMetrics.xdpi = radio;
        }

    }

    /**
     * Copies the system density values back into both the Activity metrics and the application
     * metrics.
     */
    public static void cancelAutoScreen(Activity activity) {
        DisplayMetrics systemMetric = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appMetric = BaseApplication.getInstance().getResources().getDisplayMetrics();
        DisplayMetrics activityMetric = activity.getResources().getDisplayMetrics();

        activityMetric.density = systemMetric.density;
        activityMetric.scaledDensity = systemMetric.scaledDensity;
        activityMetric.densityDpi = systemMetric.densityDpi;

        appMetric.density = systemMetric.density;
        appMetric.scaledDensity = systemMetric.scaledDensity;
        appMetric.densityDpi = systemMetric.densityDpi;
    }
}
