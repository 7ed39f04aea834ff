package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PickerView extends View {
    public PickerView(Context context) { super(context); }
    public PickerView(Context context, AttributeSet attrs) { super(context, attrs); }
}
