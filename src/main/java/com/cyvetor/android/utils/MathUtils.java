/*
 * Parses numeric strings, returning a default instead of throwing on null, blank or malformed
 * input.
 */
package com.cyvetor.android.utils;

import java.math.BigDecimal;

/**
 * 数字字符串转换
 */
public class MathUtils {

    /**
     * str as a double; 0 when it is empty or not a number.
     */
    public static double str2Double(String str) {
        return str2Double(str, 0d);
    }

    public static double str2Double(String str, double defaultValue) {
        try {
            // trim allows surrounding spaces; catching Exception also covers a null str.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * str rounded half up to two decimals, e.g. "3.456" gives "3.46" and "2" gives "2.00";
     * defaultValue when str is not a number.
     */
    public static String str2Double2Dot(String str, String defaultValue) {
        try {
            // Going through BigDecimal from the text avoids binary rounding, so "2.675" gives
            // "2.68". toPlainString avoids exponent output such as "1E+3".
            return new BigDecimal(str.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * str as an int; 0 when it is empty or not a whole number.
     */
    public static int str2Int(String str) {
        try {
            // Decimal text such as "3.5" fails and gives 0, as does a value outside the int range.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
