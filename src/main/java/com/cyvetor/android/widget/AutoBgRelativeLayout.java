package com.cyvetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with the press feedback of AutoBgButton.
 */
public class AutoBgRelativeLayout extends RelativeLayout {

    public AutoBgRelativeLayout(Context context) {
        super(context);
    }

    public AutoBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        AutoBgButton.updateBg(this);
    }
}
