/*
 * A FrameLayout subclass with no behaviour of its own; it only forwards construction, so it acts
 * as a distinct view type.
 */
package com.cyvetor.android.bean;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The swipe row view that SwipeItemMangerInterface tracks. Nothing in the app creates one; it
 * only gives the interface its type.
 */
public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one layout inflation calls when the view is declared in XML.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
