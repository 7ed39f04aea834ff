package com.garneno.hol.android.jkda.widget;

import android.content.Context;

public class NumericWheelAdapter {
    public NumericWheelAdapter(Context context, int min, int max) {}
    public NumericWheelAdapter(Context context, int min, int max, String format) {}
    public NumericWheelAdapter(Context context, boolean dot) {}
}
