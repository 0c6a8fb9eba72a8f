package com.cyvetor.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button whose background darkens while pressed and which fades when disabled, whatever
 * background the layout gives it.
 */
public class AutoBgButton extends Button {

    public AutoBgButton(Context context) {
        super(context);
    }

    public AutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateBg(this);
    }

    /**
     * Pressed: background tinted darker; disabled: half transparent.
     */
    static void updateBg(View view) {
        Drawable bg = view.getBackground();
        if (bg != null) {
            bg = bg.mutate();
            if (view.isPressed()) {
                bg.setColorFilter(Color.argb(50, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            } else {
                bg.clearColorFilter();
            }
        }
        view.setAlpha(view.isEnabled() ? 1f : 0.5f);
    }
}
