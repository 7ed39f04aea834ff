package com.garneno.hol.android.jkda.adapter;

import android.view.View;

import com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter.AdaViewPager;

import java.util.List;

/**
 * Pages of ready-made views (the task and detail pages of the points screen), one view per page.
 */
public class MyHealGardenAddPeoplePageAdapter extends AdaViewPager {

    public MyHealGardenAddPeoplePageAdapter(List<View> views) {
        super(views);
    }
}
