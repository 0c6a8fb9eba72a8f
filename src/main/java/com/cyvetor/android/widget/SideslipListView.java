/*
 * Splits each gesture between sliding a row and normal list handling. On ACTION_DOWN,
 * onInterceptTouchEvent records the start point and the row. A mostly horizontal move past the
 * touch slop on a row with a menu sets sliding, and onTouchEvent then moves that row's content
 * with scrollTo, snapping it open or shut on release. openItem holds the one open row; a DOWN on
 * any other row closes it, and closingTap swallows the rest of that gesture.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows slide left to reveal a menu (e.g. a delete button). The menu is the row's
 * last child, laid out to the right of the row's visible width; a row slides by that child's
 * width. One row is open at a time; a tap elsewhere or turnNormal() closes it.
 */
public class SideslipListView extends ListView {
    private final int touchSlop;
    private float downX, downY;
    private View touchItem;
    private View openItem;
    /**
     * The row's scrollX at DOWN, so dragging an already open row continues from menuWidth instead
     * of jumping back.
     */
    private int startScroll;
    private boolean sliding;
    private boolean closingTap;

    public SideslipListView(Context context) {
        this(context, null);
    }

    public SideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Slides the open row back.
     */
    public void turnNormal() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                int pos = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index.
                touchItem = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
                startScroll = touchItem == null ? 0 : touchItem.getScrollX();
                if (openItem != null && openItem != touchItem) {
                    // this tap only closes the open row
                    turnNormal();
                    closingTap = true;
                    // Returning true takes the gesture, so the list neither scrolls nor clicks;
                    // onTouchEvent then consumes events up to UP or CANCEL.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting once sliding starts takes the move away from the row's children,
                // and the framework sends them CANCEL.
                if (startSlide(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (closingTap) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closingTap = false;
            }
            return true;
        }
        // Reached when the list itself handles the gesture (no child took DOWN), so the slide has
        // to be detected here as well.
        if (!sliding && action == MotionEvent.ACTION_MOVE && startSlide(ev)) {
            // the list stops tracking this gesture as a tap or scroll
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (sliding) {
            int menuWidth = menuWidth(touchItem);
            if (action == MotionEvent.ACTION_MOVE) {
                // Dragging left raises the scroll; e.g. startScroll 0, downX 600 and x 450 give
                // 150, clamped to 0..menuWidth.
                int scroll = (int) (startScroll + downX - ev.getX());
                touchItem.scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                sliding = false;
                // Snaps by the halfway point: with menuWidth 200, a release at scrollX 101 opens
                // the row and 100 closes it.
                if (touchItem.getScrollX() > menuWidth / 2) {
                    touchItem.scrollTo(menuWidth, 0);
                    openItem = touchItem;
                } else {
                    touchItem.scrollTo(0, 0);
                    openItem = null;
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startSlide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Horizontal movement must beat both the slop and the vertical movement. Rows without a
        // menu child never slide, so vertical list scrolling is kept.
        if (touchItem != null && menuWidth(touchItem) > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            sliding = true;
        }
        // Also returns true when sliding was already set, so later moves keep being intercepted.
        return sliding;
    }

    private static int menuWidth(View item) {
        // A row needs at least two children, content plus menu. The last child's laid-out width is
        // the slide distance, so a menu not yet measured gives 0 and no slide.
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }
}
