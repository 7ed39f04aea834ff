package com.garneno.hol.android.jkda.ui.report.fancyflowcover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
    public FancyCoverFlow(Context context, AttributeSet attrs) { super(context, attrs); }
}
