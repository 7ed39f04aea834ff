package com.garneno.hol.android.jkda.search.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager that flips its pages up and down (search detail: the summary page above the full page).
 * The paging itself is the served verticalviewpager library's.
 */
public class VerticalViewPager extends fr.castorflex.android.verticalviewpager.VerticalViewPager {

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
