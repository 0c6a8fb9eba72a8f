/*
 * Formats a numeric string to at most two decimal places, dropping trailing zeros.
 */
package com.cyvetor.android.utils;

import java.text.DecimalFormat;

public class FormatNum {

    public static String format(String num) {
        DecimalFormat df = new DecimalFormat("#.##");
        String f2 = df.format(MathUtils.str2Double(num,0d));
        return f2+"";
    }
    
}
