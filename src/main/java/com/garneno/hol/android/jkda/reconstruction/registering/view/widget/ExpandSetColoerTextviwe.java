package com.garneno.hol.android.jkda.reconstruction.registering.view.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can show every occurrence of a key word in its text in another colour (search
 * hits, highlighted words of a message).
 */
public class ExpandSetColoerTextviwe extends TextView {

    public ExpandSetColoerTextviwe(Context context) {
        super(context);
    }

    public ExpandSetColoerTextviwe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandSetColoerTextviwe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with each occurrence of key drawn in color. A null text shows nothing; an empty
     * key colours nothing.
     */
    public void setSpecifiedTextsColor(String text, String key, int color) {
        if (text == null) {
            setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(key)) {
            int from = 0;
            int index;
            while ((index = text.indexOf(key, from)) >= 0) {
                builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = index + key.length();
            }
        }
        setText(builder);
    }
}
