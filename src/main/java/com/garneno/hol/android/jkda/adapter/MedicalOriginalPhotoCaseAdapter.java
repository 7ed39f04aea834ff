/*
 * Pages a fixed list of prebuilt views. Each page object is the view itself, which
 * isViewFromObject matches by identity.
 */
package com.garneno.hol.android.jkda.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 原始图片页的两页（全部、未识别），每页是一个已填好的视图
 */
public class MedicalOriginalPhotoCaseAdapter extends PagerAdapter {

	private final List<View> views;

	public MedicalOriginalPhotoCaseAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view that still has a parent is not added again, since adding a view that already has
		// a parent throws IllegalStateException.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
