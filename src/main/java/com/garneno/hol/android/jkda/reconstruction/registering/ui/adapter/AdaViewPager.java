/*
 * Pager adapter over a fixed list of views that are already built. Each page is the list's view at
 * that position: it is added to the container when the page is created and removed when the page
 * is destroyed. The view itself is the page's key.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ready-made views, one view per page.
 */
public class AdaViewPager extends PagerAdapter {
    private List<View> views;

    public AdaViewPager(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The list still holds the removed view, so the same view is added again if the page comes
        // back.
        container.removeView((View) object);
    }
}
