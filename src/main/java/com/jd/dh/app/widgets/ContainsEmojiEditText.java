/*
 * Blocks emoji as they are typed or pasted, through an InputFilter appended in the constructor,
 * and lets callers watch the full text after each edit. The filter walks each inserted chunk by
 * code point, so a surrogate pair is tested as one character. It lets emoji-free input through
 * unchanged by returning null, and isEmoji decides which code points are removed.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input box that refuses emoji and reports the text after every change.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public interface OnAfterTextChangeListener {
        void afterTextChange(String text);
    }

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Appends to the filters already set, such as a maxLength from XML, instead of replacing
        // them; a later setFilters call on this view would drop this filter.
        InputFilter[] filters = getFilters();
        InputFilter[] withEmoji = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, withEmoji, 0, filters.length);
        withEmoji[filters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Stays null until the first emoji is seen; returning null tells the framework to
                // insert source as it is.
                StringBuilder kept = null;
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            // Copies the text before the first emoji, then only non-emoji code
                            // points are appended, e.g. 'ab' + U+1F600 + 'c' becomes "abc".
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.appendCodePoint(codePoint);
                    }
                    i += count;
                }
                // A chunk made only of emoji yields an empty builder, so nothing is inserted.
                return kept;
            }
        };
        setFilters(withEmoji);
    }

    private static boolean isEmoji(int codePoint) {
        // Zero-width joiners and variation selectors are removed too, so pieces of a joined emoji
        // sequence are not left behind in the text.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }

    public void addAfterTextChangeListener(final OnAfterTextChangeListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText, with the whole text; each call adds
                // another watcher, and listener must not be null.
                listener.afterTextChange(s.toString());
            }
        });
    }
}
