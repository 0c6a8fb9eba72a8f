/*
 * Mirrors every TextWatcher added or removed through the EditText hooks in a private list, so
 * clearTextChangedListeners can detach all of them at once when a recycled row is bound to another
 * item.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText for recycled list rows: it remembers its TextWatchers so a row can drop the previous
 * item's watchers with clearTextChangedListeners() before binding a new one.
 */
public class EditTextForListView extends EditText {
    private List<TextWatcher> watchers;

    public EditTextForListView(Context context) {
        super(context);
    }

    public EditTextForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (watchers == null) {
            // the super constructor may add watchers before field initializers run
            watchers = new ArrayList<TextWatcher>();
        }
        watchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (watchers != null) {
            watchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    public void clearTextChangedListeners() {
        if (watchers != null) {
            for (TextWatcher watcher : watchers) {
                // Calls super directly, because the overridden removeTextChangedListener would
                // remove from watchers while this loop iterates over it and throw
                // ConcurrentModificationException.
                super.removeTextChangedListener(watcher);
            }
            // Cleared only after the loop, which leaves watchers empty but non-null for the next
            // add.
            watchers.clear();
        }
    }
}
