/*
 * Plain holder for one grid day; the constructor derives week and date from year, month and day in
 * the default time zone.
 */
package com.cyvetor.android.widget.calendarview.calendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One day cell of the month grid.
 */
public class CalendarBean {
    public int year;
    /** month, 1-12 */
    public int moth;
    public int day;
    /** day of week as in java.util.Calendar: 1 = Sunday … 7 = Saturday */
    public int week;
    /** -1 = previous month, 0 = the month shown, 1 = next month */
    public int mothFlag;
    /** the day at 00:00 local time */
    public Date date;

    public CalendarBean(int year, int moth, int day) {
        this.year = year;
        this.moth = moth;
        this.day = day;
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0, hence moth - 1. clear() before this zeroes the time fields,
        // so date is midnight and not the time of creation.
        c.set(year, moth - 1, day);
        this.week = c.get(Calendar.DAY_OF_WEEK);
        this.date = c.getTime();
    }
}
