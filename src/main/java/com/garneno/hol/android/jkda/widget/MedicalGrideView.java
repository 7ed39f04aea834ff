/*
 * Measures at the full height of every row: the height spec is swapped for a large AT_MOST limit,
 * so the enclosing scrolling container does the scrolling.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表项里的网格：不滚动，按全部内容撑开高度
 */
public class MedicalGrideView extends GridView {

	public MedicalGrideView(Context context) {
		super(context);
	}

	public MedicalGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by two keeps the size within the bits MeasureSpec allows, since its top
		// two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
