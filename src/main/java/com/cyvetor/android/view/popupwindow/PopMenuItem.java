package com.cyvetor.android.view.popupwindow;

/**
 * One entry of the popup menu: its label and whether it is the checked one.
 */
public class PopMenuItem {
    private String text;
    private boolean check;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
