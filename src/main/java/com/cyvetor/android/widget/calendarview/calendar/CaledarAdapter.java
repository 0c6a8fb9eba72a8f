/*
 * Set on CalendarDateView and passed to each month's CalendarView, which calls it for its day
 * cells.
 */
package com.cyvetor.android.widget.calendarview.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds or rebinds the cell view of one day; convertView is the cell's previous view or null.
 */
public interface CaledarAdapter {
    View getView(View convertView, ViewGroup parentView, CalendarBean bean);
}
