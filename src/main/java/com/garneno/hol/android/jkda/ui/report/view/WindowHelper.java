/*
 * Returns the width in pixels from the default display's metrics, read through the window service
 * of the given context.
 */
package com.garneno.hol.android.jkda.ui.report.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 当前窗口尺寸
 */
public class WindowHelper {

	/** 当前窗口宽度（像素） */
	public static int getCurrentWindowMetricsWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
