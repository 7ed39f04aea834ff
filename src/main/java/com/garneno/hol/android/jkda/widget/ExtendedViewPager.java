/*
 * Before starting a page swipe, ViewPager asks canScroll whether a child can take the drag; a
 * TouchImageView page is asked itself.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 大图翻页：页面是放大的 TouchImageView 时先拖动图片，拖到边再翻页
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			return ((TouchImageView) v).canScrollHorizontallyFroyo(-dx);
		}
		// Other views get ViewPager's usual check.
		return super.canScroll(v, checkV, dx, x, y);
	}
}
