package com.garneno.hol.android.jkda.reconstruction.home.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garneno.hol.android.jkda.common.bean.HomeArticClassBean;

import java.util.List;

/**
 * Article pages by category (home page and health information): page i shows fragments[i] and is
 * titled with the name of category i.
 */
public class HomeArtclesPageViewAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<HomeArticClassBean.DataBean> tabList;

    public HomeArtclesPageViewAdapter(FragmentManager fm, List<Fragment> fragments, List<HomeArticClassBean.DataBean> tabList) {
        super(fm);
        this.fragments = fragments;
        this.tabList = tabList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getName();
    }
}
