package com.garneno.hol.android.jkda.doctor;

import android.view.View;

import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaViewPager;

import java.util.List;

/**
 * Pages of ready-made views (the department grids of the doctor screens), one view per page.
 */
public class ViewPagerAdapter extends AdaViewPager {

    public ViewPagerAdapter(List<View> views) {
        super(views);
    }
}
