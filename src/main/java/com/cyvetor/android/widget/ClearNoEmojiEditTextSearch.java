/*
 * Turns the emoji-free field with a clear button into a search box. After the parent constructors
 * have set up the clear button and the emoji filter, it forces a single line and a search action
 * on the keyboard.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * Search box: a one-line ClearNoEmojiEdittext whose keyboard action is "search".
 */
public class ClearNoEmojiEditTextSearch extends ClearNoEmojiEdittext {

    public ClearNoEmojiEditTextSearch(Context context) {
        super(context);
        initSearch();
    }

    public ClearNoEmojiEditTextSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSearch();
    }

    private void initSearch() {
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
