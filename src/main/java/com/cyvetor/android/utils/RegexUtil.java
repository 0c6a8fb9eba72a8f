/*
 * Checks mobile numbers and plain decimal numbers against precompiled patterns; null input is
 * false.
 */
package com.cyvetor.android.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtil {

    /** Mainland mobile number: 11 digits starting with 1 and 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A non-negative whole or decimal number, e.g. "12" or "3.50". */
    private static final Pattern NUM_OR_FLOAT = Pattern.compile("^\\d+(\\.\\d+)?$");

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isNumOrFloat(String str) {
        // Signs, exponents, and text such as "." or "5." fail; "0.5" passes.
        return str != null && NUM_OR_FLOAT.matcher(str).matches();
    }
}
