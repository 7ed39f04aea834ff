package com.garneno.hol.android.jkda.reconstruction.onehour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the upper page of a medicine's detail. It tells whether it is scrolled to its
 * top or to its bottom, so that the pages around it know when to take over the drag.
 */
public class ScrollViewForTop extends ScrollView {

    public ScrollViewForTop(Context context) {
        super(context);
    }

    public ScrollViewForTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewForTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        if (getChildCount() == 0) {
            return true;
        }
        return getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }
}
