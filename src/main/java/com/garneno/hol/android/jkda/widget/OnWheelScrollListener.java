package com.garneno.hol.android.jkda.widget;

/**
 * Wheel scrolled listener interface.
 * 
 * The onScrollingStarted() method is called when the wheel started scrolling
 * The onScrollingFinished() method is called when the wheel has finished scrolling
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
