/*
 * Extends ConvenientBanner so that, once setParentView has supplied a container, each touch event
 * other than ACTION_UP asks that container not to intercept touches. This happens at the dispatch,
 * intercept and touch stages alike, before the usual handling runs in super.
 */
package com.garneno.hol.android.jkda.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * 禁止父布局拦截触摸事件的convenientBanner
 */

public class CusConvenientBanner<T> extends ConvenientBanner {
	/**
	 * Container asked not to intercept; while it is null, nothing is requested of any parent.
	 */
	private ViewGroup mView;
    /**
     * 设置父布局
     *
     * @param mView
     */
    public void  setParentView(ViewGroup mView) {
        this.mView = mView;
    }
    
    public CusConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
	public boolean onTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
    
    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mView != null && ev.getAction() != MotionEvent.ACTION_UP) {
            mView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
