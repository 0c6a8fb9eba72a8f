/*
 * Converts between date strings and Date values and shifts dates by calendar units, building a new
 * SimpleDateFormat with the device's default locale on every call. Most parse failures are printed
 * and turned into a fallback: null, 0 or the input text. compareTime, getTimeInterval and the
 * three-argument DateStringFormat pass ParseException on to the caller. getWebsiteDateFormat reads
 * time from a web server's Date header and falls back to the device clock.
 */
package com.cyvetor.android.utils;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    private static final String PATTERN_DAY = "yyyy-MM-dd";
    /**
     * A fixed 24-hour day, used only to turn a millisecond difference into days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        // A fresh instance per call because SimpleDateFormat is not thread-safe, so a shared
        // static instance could give wrong results when used from several threads.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Parses a yyyy-MM-dd string; null when it cannot be parsed.
     */
    public static Date getDate(String date) {
        try {
            return getSimpleDateFormat(PATTERN_DAY).parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String DateStringFormat(Date date, String pattern) {
        return getSimpleDateFormat(pattern).format(date);
    }

    /**
     * Re-formats date from the pattern from to the pattern to.
     */
    public static String DateStringFormat(String date, String from, String to) throws ParseException {
        return getSimpleDateFormat(to).format(getSimpleDateFormat(from).parse(date));
    }

    /**
     * date plus the given number of months, as yyyy-MM-dd (the expiry of a lease of that many
     * months).
     */
    public static String DateToLater(Date date, String months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // months is trimmed and may be negative, but Integer.parseInt throws NumberFormatException
        // for anything that is not a whole number. Calendar clamps the day, so the 31st plus one
        // month lands on the last day of the next month, e.g. the 28th.
        calendar.add(Calendar.MONTH, Integer.parseInt(months.trim()));
        return getSimpleDateFormat(PATTERN_DAY).format(calendar.getTime());
    }

    /**
     * date shifted by years, months and days, as yyyy-MM-dd.
     */
    public static String DateToLater(Date date, int years, int months, int days) {
        return getSimpleDateFormat(PATTERN_DAY).format(shift(date, years, months, days));
    }

    /**
     * date shifted by years, months and days, split into {yyyy, MM, dd}.
     */
    public static String[] DateToLater2(Date date, int years, int months, int days) {
        // Splitting on "-" works because PATTERN_DAY separates its fields with hyphens, giving
        // exactly three parts.
        return DateToLater(date, years, months, days).split("-");
    }

    /**
     * A yyyy-MM-dd date plus the given number of months, as yyyy-MM-dd.
     */
    public static String DateToLaterNormal(String date, String months) {
        return DateToLater(getDate(date), months);
    }

    /**
     * first minus second in milliseconds, both parsed with pattern: above 0 when first is later.
     */
    public static long compareTime(String first, String second, String pattern) throws ParseException {
        SimpleDateFormat format = getSimpleDateFormat(pattern);
        // Both strings are parsed with one format, so they share the same default time zone.
        return format.parse(first).getTime() - format.parse(second).getTime();
    }

    /**
     * Whole days from start to end, both parsed with pattern.
     */
    public static int getTimeInterval(String end, String start, String pattern) throws ParseException {
        // The division is done in double and then rounded, so a day shortened by a daylight-saving
        // change still counts: 23 hours is 0.958, which rounds to 1.
        return (int) Math.round(compareTime(end, start, pattern) / (double) DAY_MILLIS);
    }

    /**
     * First day of the month monthOffset months from date, formatted with pattern.
     */
    public static String getMinMonthDate(Date date, int monthOffset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, monthOffset);
        // After the month shift, the day is set to the month's actual minimum (1 in the Gregorian
        // calendar); the time of day is kept from date.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return getSimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * A yyyyMMdd date as yyyy-MM-dd; the input unchanged when it cannot be parsed.
     */
    public static String getMyDate(String date) {
        try {
            // The default format is lenient, so an out-of-range field such as month 13 rolls into
            // the next year instead of failing.
            return getSimpleDateFormat(PATTERN_DAY).format(getSimpleDateFormat("yyyyMMdd").parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * The current time reported by the Date header of the given website; the device clock when
     * the site cannot be reached.
     */
    public static long getWebsiteDateFormat(String webUrl) {
        try {
            URLConnection connection = new URL(webUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // A blocking network call that can wait up to 5 s to connect and 5 s to read; Android
            // rejects network access on the main thread.
            connection.connect();
            // getDate is 0 when the response has no Date header, so only a positive value is
            // trusted.
            long date = connection.getDate();
            if (date > 0) {
                return date;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * time parsed with pattern, in milliseconds; 0 when it cannot be parsed.
     */
    public static long time2Millis(String time, String pattern) {
        try {
            // Parsed in the device's time zone, so the same text can give different milliseconds
            // on devices set to different zones.
            return getSimpleDateFormat(pattern).parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static Date shift(Date date, int years, int months, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        // Applied in order years, months, days, each clamped by Calendar, so the 29th of February
        // plus one year becomes the 28th.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
