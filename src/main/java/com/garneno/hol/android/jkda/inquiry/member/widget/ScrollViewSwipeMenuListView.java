package com.garneno.hol.android.jkda.inquiry.member.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SwipeMenuListView placed inside a ScrollView: it is as tall as all its rows, so the scroll
 * view scrolls it as a whole.
 */
public class ScrollViewSwipeMenuListView extends SwipeMenuListView {

    public ScrollViewSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
