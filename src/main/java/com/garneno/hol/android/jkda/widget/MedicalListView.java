package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The medical-record list inside scrolling content: as tall as all its rows, not scrolling itself.
 */
public class MedicalListView extends ListView {

    public MedicalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
