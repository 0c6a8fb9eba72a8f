/*
 * Turns a millisecond age into a short Chinese relative-time label. It picks the largest unit the
 * age has reached and truncates toward zero.
 */
package com.cyvetor.android.utils;

/**
 * 资讯发布时间的相对显示
 */
public class InformationDateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * Months and years have fixed lengths of 30 and 365 days, not calendar lengths.
     */
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * An elapsed time in milliseconds as text, e.g. "刚刚", "5分钟前", "3小时前", "2天前",
     * "4个月前", "1年前".
     */
    public static String formatNew(long elapsed) {
        if (elapsed < MINUTE) {
            return "刚刚";
        } else if (elapsed < HOUR) {
            return elapsed / MINUTE + "分钟前";
        } else if (elapsed < DAY) {
            return elapsed / HOUR + "小时前";
        } else if (elapsed < MONTH) {
            return elapsed / DAY + "天前";
        } else if (elapsed < YEAR) {
            // For example, 45 days is 45 / 30 = 1, giving "1个月前"; any negative age is below MINUTE
            // and gives "刚刚".
            return elapsed / MONTH + "个月前";
        }
        return elapsed / YEAR + "年前";
    }
}
