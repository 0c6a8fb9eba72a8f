package com.cyvetor.android.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * True for a non-negative amount such as "12", "12." or "12.5".
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("^\\d+(\\.\\d*)?$");
    }

    /**
     * Drops trailing zeros after the point, and the point when nothing is left after it:
     * "12.50" gives "12.5", "12.00" gives "12".
     */
    public static String subZeroAndDot(String str) {
        if (str != null && str.indexOf('.') > 0) {
            str = str.replaceAll("0+$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }
}
