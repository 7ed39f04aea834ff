/*
 * Feeds a FragmentPagerAdapter from a list of fragments given at construction: page n is the
 * list's n-th fragment, and the page count is the list size.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a medicine's detail: the goods page, then its instructions.
 */
public class MDSGoodsDetailPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private final List<Fragment> fragments;

    public MDSGoodsDetailPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager here instead of a NullPointerException.
        return fragments == null ? 0 : fragments.size();
    }
}
