/*
 * Ties this input to an external TextView supplied through setCounter: the text is capped with a
 * LengthFilter, and a TextWatcher rewrites the counter after every edit. Until setCounter is
 * called, there is no watcher, no limit and no counting.
 */
package com.jd.dh.app.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input box limited to a number of characters, with a view showing "count/max".
 */
public class CountedEditText extends AppCompatEditText {

    private TextView counter;
    private int maxCount;

    public CountedEditText(Context context) {
        super(context);
    }

    public CountedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Limits the text to maxCount characters and keeps counter up to date.
     */
    public void setCounter(TextView counter, int maxCount) {
        // The watcher is added only on the first call; later calls just swap counter and maxCount,
        // which the same watcher reads.
        boolean first = this.counter == null;
        this.counter = counter;
        this.maxCount = maxCount;
        // Replaces every existing filter; text already longer than maxCount is kept, and only new
        // input is limited.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        if (first) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateCounter();
                }
            });
        }
        updateCounter();
    }

    private void updateCounter() {
        // Counts UTF-16 chars, as LengthFilter does, e.g. 12 typed with a maximum of 200 shows
        // "12/200".
        counter.setText(length() + "/" + maxCount);
    }
}
