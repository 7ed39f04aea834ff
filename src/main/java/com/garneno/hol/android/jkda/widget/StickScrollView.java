/*
 * A ScrollView that reports its scroll offset, minus titleHight, to one listener. It reports on
 * each touch event and on each scroll change. After a finger lift it keeps reporting by polling
 * until the position stops changing.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class StickScrollView extends ScrollView {
	private OnScrollListener onScrollListener;
	private int lastScrollY;

	/**
	 * Subtracted from every reported offset, e.g. titleHight 100 and scroll 40 report -60.
	 */
	private int titleHight = 0;

	/**
	 * Polls every 5 ms while scrollY differs from the last poll and notifies on each poll,
	 * including the final one that finds it settled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();

			// handler计数计时器
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}

			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY - titleHight);
			}
		}

	};

	public StickScrollView(Context context) {
		super(context, null);
	}

	public StickScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public StickScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTitleHight(int titleHight) {
		this.titleHight = titleHight;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public static interface OnScrollListener {
		void onScroll(int scrollY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY - titleHight);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// 延时一段时间，让scrollView缓慢的滚动到指定位置
			handler.sendMessageDelayed(handler.obtainMessage(), 20);
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener != null) {
			lastScrollY = t;
			onScrollListener.onScroll(t - titleHight);
		}
	};
}
