package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Numbers from min to max (or a single ":" separator wheel) as the items of a WheelView, each
 * formatted with the format (e.g. "%02d") and followed by the text type (e.g. 时) or label.
 */
public class NumericWheelAdapter {

    protected final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final boolean separator;
    private String textType = "";
    private String label = "";
    private int textSize = 18;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.separator = false;
    }

    /**
     * A wheel with the one item ":".
     */
    public NumericWheelAdapter(Context context, boolean separator) {
        this.context = context;
        this.minValue = 0;
        this.maxValue = 0;
        this.format = null;
        this.separator = separator;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        if (separator) {
            return ":";
        }
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return text + textType + label;
    }

    /**
     * Applies the text size (sp) to an item's view.
     */
    protected void configureTextView(TextView view) {
        view.setTextSize(textSize);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextType(String textType) {
        this.textType = textType == null ? "" : textType;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }
}
