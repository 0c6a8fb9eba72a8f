/*
 * Adds a clear button to the emoji-filtering field. The button is kept in the right compound slot
 * only while the field is focused and not empty. Visibility is recomputed in two places, both
 * through setClearIconVisible, which keeps the other three compound drawables: the text watcher on
 * each edit and onFocusChanged on focus changes. A tap released over the right drawable column
 * empties the text, and that edit hides the button again.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Emoji-free EditText with a clear button at its right end, shown while it has focus and text.
 * The button is the layout's right compound drawable, or a plain cross when there is none.
 */
public class ClearNoEmojiEdittext extends ContainsEmojiEditText {
    /**
     * Captured once, from the layout or built in initClear. It stays set while the compound slot
     * is emptied, so the button can be shown again.
     */
    private Drawable clearDrawable;

    public ClearNoEmojiEdittext(Context context) {
        super(context);
        initClear();
    }

    public ClearNoEmojiEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClear();
    }

    private void initClear() {
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // Sized at 1.2 times the text size, for example 36 px for 30 px text.
            // setCompoundDrawables draws only with bounds set.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        // Hidden at the start because a new field has no focus.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Skips calls that come before initClear has set the drawable, such as any made while the
        // parent constructors run.
        if (clearDrawable != null) {
            setClearIconVisible(focused && length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hits only between the start of the total right padding, which includes the drawable, and
        // the plain right padding. With width 400, total right padding 60 and padding 10, releases
        // at x from 341 to 389 clear the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still goes to the EditText, so focus and cursor handling go on as usual.
        return super.onTouchEvent(event);
    }
}
