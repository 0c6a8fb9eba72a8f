/*
 * Hides the soft keyboard and clears InputMethodManager's hidden references to a screen's views.
 * fixFocusedViewLeak reads private fields by reflection, so it depends on the field names each
 * platform version uses.
 */
package com.cyvetor.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 软键盘
 */
public class KeyboardUtil {

    public static void hideKeyBord(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 requests hiding however the keyboard was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Clears the InputMethodManager's references to views of a destroyed screen so that it does
     * not keep the activity alive. Fields missing on this platform are skipped.
     */
    public static void fixFocusedViewLeak(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is tried on its own, so a missing field skips only that one.
        for (String name : new String[]{"mServedView", "mNextServedView", "mCurRootView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object held = field.get(imm);
                // Only references whose context is the given view's context are cleared, so views
                // of other screens that the input method still serves are left alone.
                if (held instanceof View && ((View) held).getContext() == view.getContext()) {
                    field.set(imm, null);
                }
            } catch (Exception e) {
                // field not present or not accessible on this platform
            }
        }
    }
}
