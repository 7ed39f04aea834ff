/*
 * Pages are the given fragments in list order. The adapter reads the caller's list on each call,
 * so count and items follow that list.
 */
package com.garneno.hol.android.jkda.ui.report.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 健康报告各页（基本信息、分析、用药、饮食、运动）的翻页适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
