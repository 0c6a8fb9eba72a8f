/*
 * Appends an input filter that strips code points in a set of emoji-related ranges from typed or
 * pasted text, and keeps the layout's filters ahead of it. The filter walks the inserted range one
 * code point at a time and copies only when needed. Until it meets the first emoji it builds
 * nothing, and if it finds none it returns null, so the text goes in as it is.
 */
package com.cyvetor.android.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that drops emoji from whatever is typed or pasted. Filters set in the layout (e.g.
 * maxLength) are kept.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // Copying the current array into one a slot longer keeps earlier filters such as
        // maxLength, which run before this one.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = null;
                int i = start;
                while (i < end) {
                    // Stepping by code point keeps surrogate pairs together, so a character above
                    // U+FFFF is tested as a whole.
                    int cp = Character.codePointAt(source, i);
                    int len = Character.charCount(cp);
                    if (isEmoji(cp)) {
                        if (sb == null) {
                            // At the first emoji, copies everything before it; later code points
                            // that are kept are appended. For a, b, an emoji and c, nothing is
                            // built for a and b, the emoji triggers a copy of "ab", c is appended
                            // and "abc" is returned.
                            sb = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (sb != null) {
                        sb.appendCodePoint(cp);
                    }
                    i += len;
                }
                // null keeps the input unchanged
                return sb == null ? null : sb.toString();
            }
        };
        setFilters(filters);
    }

    /**
     * Also matches joiners, variation selectors, keycap marks and tag characters, so every piece
     * of a composed emoji is removed, not just its base.
     */
    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)     // emoticons, pictographs, flags
                || (cp >= 0x2600 && cp <= 0x27BF)   // misc symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)   // misc technical (watch, hourglass…)
                || (cp >= 0x2B00 && cp <= 0x2BFF)   // arrows, stars
                || (cp >= 0xFE00 && cp <= 0xFE0F)   // variation selectors
                || (cp >= 0xE0020 && cp <= 0xE007F) // tag characters
                || cp == 0x200D || cp == 0x20E3;    // joiner, keycap
    }
}
