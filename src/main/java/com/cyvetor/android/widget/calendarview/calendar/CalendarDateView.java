/*
 * Maps each page position to a month, starting with position 0 as January 1970 and taking twelve
 * positions per year. An inner PagerAdapter creates CalendarView pages on demand and recycles
 * removed ones through a LinkedList cache. views holds the attached pages by position, so listener
 * changes and notifyDataChanged reach them, while the CaledarAdapter and click listener are copied
 * onto each page as it is bound. Nothing shows until setAdapter is called, and that call jumps to
 * the current month.
 */
package com.cyvetor.android.widget.calendarview.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Month calendar pager: one CalendarView per month from January 1970 to December 2100, opening on
 * the current month. Turning to another month reports that month's first day through
 * OnItemClickListener.onPageSelect. With wrap_content its height is that of a month grid.
 */
public class CalendarDateView extends ViewPager {
    private static final int FIRST_YEAR = 1970, LAST_YEAR = 2100;

    private final SparseArray<CalendarView> views = new SparseArray<CalendarView>();
    private final LinkedList<CalendarView> cache = new LinkedList<CalendarView>();
    private CaledarAdapter adapter;
    private CalendarView.OnItemClickListener onItemClickListener;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onItemClickListener != null) {
                    // The listener gets day 1 of the newly selected month, built from the position
                    // alone.
                    CalendarBean bean = new CalendarBean(yearOf(position), monthOf(position), 1);
                    onItemClickListener.onPageSelect(views.get(position), position, bean);
                }
            }
        });
    }

    private static int yearOf(int position) {
        // E.g. position 650 gives 1970 + 54 = 2024 and month 650 % 12 + 1 = 3, so March 2024;
        // positionOf(2024, 3) = 54 * 12 + 2 returns 650.
        return FIRST_YEAR + position / 12;
    }

    private static int monthOf(int position) {
        return position % 12 + 1;
    }

    private static int positionOf(int year, int moth) {
        return (year - FIRST_YEAR) * 12 + moth - 1;
    }

    public void setAdapter(CaledarAdapter calendarAdapter) {
        this.adapter = calendarAdapter;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // 131 years times 12 gives 1572 pages; positionOf for a year outside 1970-2100
                // falls outside this range.
                return (LAST_YEAR - FIRST_YEAR + 1) * 12;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Reuses a destroyed page when one is cached, and adapter, listener and month are
                // set again, so a recycled view is fully rebound before it is shown.
                CalendarView view = cache.isEmpty() ? new CalendarView(getContext()) : cache.removeFirst();
                view.setAdapter(adapter);
                view.setOnItemClickListener(onItemClickListener);
                view.setMonth(yearOf(position), monthOf(position));
                container.addView(view);
                views.put(position, view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                views.remove(position);
                // Pages that leave the pager's window go into the cache for instantiateItem, so
                // scrolling through months reuses the same views instead of creating new ones.
                cache.addLast((CalendarView) object);
            }
        });
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence + 1 to match positionOf's 1-12 months; false skips
        // the scroll animation.
        setCurrentItem(positionOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1), false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Pages bound later pick up the listener in instantiateItem; the ones already attached are
        // updated here.
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Rebinds the cells of the months on screen, e.g. after their data changed.
     */
    public void notifyDataChanged() {
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).refresh();
        }
    }

    /**
     * Turns to the month given as yyyyMM.
     */
    public void setSelectTime(String yearMonth) {
        // Expects at least six digits with the year first, e.g. "202403" gives position 650. A
        // shorter or non-numeric string throws from substring or parseInt.
        int year = Integer.parseInt(yearMonth.substring(0, 4));
        int moth = Integer.parseInt(yearMonth.substring(4, 6));
        setCurrentItem(positionOf(year, moth), false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the first pass creates the pages
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed height from the layout is kept; otherwise the pager is measured again to fit its
        // tallest page.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int childWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each month grid report its full natural height at the pager's
            // content width.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The second super.onMeasure measures the pages again at this exact height, padding
        // included.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }
}
