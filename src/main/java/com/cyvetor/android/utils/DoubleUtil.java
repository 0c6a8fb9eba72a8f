/*
 * Does double arithmetic through BigDecimal, so decimal inputs such as 0.1 + 0.2 give 0.3 rather
 * than 0.30000000000000004. Each result is converted back to double.
 */
package com.cyvetor.android.utils;

import java.math.BigDecimal;

/**
 * 精确的 double 四则运算（经由 BigDecimal）
 */
public class DoubleUtil {

    /** Decimal places kept by divide. */
    private static final int DIVIDE_SCALE = 10;

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double divide(double v1, double v2) {
        // Throws ArithmeticException when v2 is 0; the quotient is rounded half up at the tenth
        // decimal.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
