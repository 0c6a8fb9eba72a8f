/*
 * Builds and shows a 42-cell month grid. monthDays turns a year and month into CalendarBean
 * entries that include the spill-over days of the adjacent months. refresh asks the adapter for
 * one child view per entry, reusing the child already at that index, and onMeasure and onLayout
 * then place the children row by row in equal-width columns. setAdapter must come before setMonth,
 * because refresh returns early without an adapter. selectPosition is shared by refresh and every
 * cell's click handler, so at most one day of the current month is marked selected.
 */
package com.cyvetor.android.widget.calendarview.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month as a 7 × 6 grid, weeks starting on Sunday; days of the neighbouring months fill the
 * first and last rows (mothFlag -1 / 1). Cells come from the CaledarAdapter. Tapping a day of the
 * month marks its cell selected and reports it.
 */
public class CalendarView extends ViewGroup {
    /**
     * Six rows always suffice: at most 6 leading days plus 31 days is 37 cells, within 42.
     */
    private static final int COLUMNS = 7, ROWS = 6;

    private CaledarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * The index into data equals the child index, and refresh and bindClick rely on that.
     */
    private List<CalendarBean> data = new ArrayList<CalendarBean>();
    /**
     * -1 means no day is selected; otherwise it is the index of the selected child.
     */
    private int selectPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, CalendarBean bean);

        /**
         * The calendar pager moved to another month; bean is that month's first day.
         */
        void onPageSelect(View view, int postion, CalendarBean bean);
    }

    public CalendarView(Context context) {
        super(context);
    }

    public void setAdapter(CaledarAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the month of year/moth (1-12).
     */
    public void setMonth(int year, int moth) {
        data = monthDays(year, moth);
        // The old index would point at a different day in the new month, so the selection is
        // dropped.
        selectPosition = -1;
        refresh();
    }

    /**
     * Rebinds every cell through the adapter.
     */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // The child at the same index is passed to the adapter for reuse; if the adapter
            // returns a different view, the new view replaces the old one at that index, keeping
            // child order equal to data order.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.getView(old, this, data.get(i));
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            // Listeners are rebound on every refresh because a reused view may carry the listener
            // of another position or month.
            bindClick(cell, i);
            cell.setSelected(i == selectPosition);
        }
    }

    private void bindClick(View cell, final int position) {
        final CalendarBean bean = data.get(position);
        // Days of the previous (-1) or next (1) month get no listener; clearing it matters because
        // a reused cell may still hold one from an earlier binding.
        if (bean.mothFlag != 0) {
            cell.setOnClickListener(null);
            cell.setClickable(false);
            return;
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous selection is cleared through its index before the new one is set,
                // so only one child stays selected.
                if (selectPosition >= 0 && selectPosition < getChildCount()) {
                    getChildAt(selectPosition).setSelected(false);
                }
                selectPosition = position;
                v.setSelected(true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, bean);
                }
            }
        });
    }

    static List<CalendarBean> monthDays(int year, int moth) {
        List<CalendarBean> list = new ArrayList<CalendarBean>();
        Calendar c = Calendar.getInstance();
        // clear() drops the time-of-day and other fields, so only the date set on the next line
        // decides the weekday.
        c.clear();
        c.set(year, moth - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so lead is the number of days before the
        // 1st in its week; a month starting on Wednesday (4) gives lead 3, and the grid starts on
        // the Sunday before.
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Calendar.add carries across month and year, so stepping back from the first of January
        // lands in the previous December.
        c.add(Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            CalendarBean bean = new CalendarBean(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            // Example: with lead 3 and days 30, slots 0–2 get -1, slots 3–32 get 0, and slots
            // 33–41 get 1.
            bean.mothFlag = i < lead ? -1 : (i < lead + days ? 0 : 1);
            list.add(bean);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division; up to 6 leftover pixels stay empty at the right edge.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        // The first pass measures at the exact cell width with unbounded height to find the
        // tallest cell, which sets the row height.
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        if (rowHeight == 0) {
            // With no children, or only zero-height ones, the cells fall back to squares.
            rowHeight = cellWidth;
        }
        // The second pass fixes every child to exactly cellWidth × rowHeight, so onLayout can use
        // any child's measured size as the grid pitch.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
        }
        // The height is always six rows, even for months that fill only five weeks.
        setMeasuredDimension(width, rowHeight * ROWS + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes to column i % 7 and row i / 7; for example, i = 10 lands in column 3 of
            // row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * child.getMeasuredWidth();
            int top = getPaddingTop() + (i / COLUMNS) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
