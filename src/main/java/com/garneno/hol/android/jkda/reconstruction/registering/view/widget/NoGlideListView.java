/*
 * A ListView that consumes every ACTION_MOVE touch event, so the list can't be scrolled by
 * dragging.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 控制ListView的手势
 */

public class NoGlideListView extends ListView {


	public NoGlideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NoGlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoGlideListView(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only move events are swallowed. Down and up still pass through, so item taps keep
		// working.
		if(ev.getAction()==MotionEvent.ACTION_MOVE){
			//表示拦截,不进行滑动
			return true ;
		}
		//不拦截则调用super执行系统认可的滑动,也可以自定手势滑动
		return super.dispatchTouchEvent(ev);
	}
}
