/*
 * Wraps a PopupWindow that holds the inflated keyboard layout, full width and as tall as its
 * content. It shows the popup anchored to the bottom of the parent view given at construction.
 * init() builds the popup once, and every show() and dismiss() call reuses it; both calls ignore
 * any exception the window throws.
 */
package com.cyvetor.android.utils.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvetor.android.R;

public class KeyBoardPopWindow {


    private PopupWindow popupWindow;
    View view;
    Context context;
    View parent;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public KeyBoardPopWindow(Context context, View parent) {
        this.context = context;
        this.parent = parent;
        init();
    }

    void init() {
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_keyboard1, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // Sets a fully transparent background drawable. Of the two setFocusable calls, the later
        // one (false) is the one in effect.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.popupwindow_view_anim);

    }

    public void show() {
        try {
            // Shown at offset 0,0 from the bottom edge of the parent's window.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
        }

    }

    public void dismiss() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
        }

    }
}
