/*
 * Keeps touches from reaching the children while childClickable is false. The flag is read on
 * every intercept call, so a change takes effect from the next event.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that can block every touch to its children (setChildClickable(false)).
 */
public class ChildClickableLinearLayout extends LinearLayout {
    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true intercepts each event, which takes the gesture away from the children and
        // hands it to this layout's own onTouchEvent.
        return !childClickable || super.onInterceptTouchEvent(ev);
    }
}
