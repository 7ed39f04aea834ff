package com.garneno.hol.android.jkda.search.ui.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a search detail (summary page, then the full page), in list order.
 */
public class SearchDetailPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public SearchDetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
