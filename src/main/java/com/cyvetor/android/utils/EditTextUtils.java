/*
 * Rewrites an EditText's text in place into a price format.
 */
package com.cyvetor.android.utils;

import android.widget.EditText;

/**
 * 输入框内容规整
 */
public class EditTextUtils {

    /**
     * Keeps the text a price: at most two decimals, "0" before a leading ".", and no digit after
     * a leading "0" except the point. The cursor goes to the end.
     */
    public static void setPricePoint(EditText editText) {
        String text = editText.getText().toString();
        String price = text;
        int point = price.indexOf('.');
        // Characters past the second decimal are cut, so "1.234" becomes "1.23".
        if (point >= 0 && price.length() - 1 - point > 2) {
            price = price.substring(0, point + 3);
        }
        if (price.startsWith(".")) {
            price = "0" + price;
        }
        // "05" becomes "0", while "0.5" is kept.
        if (price.startsWith("0") && price.length() > 1 && price.charAt(1) != '.') {
            price = price.substring(0, 1);
        }
        // setText notifies any TextWatcher, so skipping it when nothing changed stops a watcher
        // that calls this method from recursing.
        if (!price.equals(text)) {
            editText.setText(price);
        }
        editText.setSelection(editText.getText().length());
    }
}
