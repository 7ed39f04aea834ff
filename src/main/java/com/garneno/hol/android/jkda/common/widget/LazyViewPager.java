package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the tabbed lists whose pages load their data only when shown (their fragments
 * are lazy fragments), so only the nearest page is kept ready beside the shown one.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }
}
