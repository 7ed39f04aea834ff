/*
 * Shows a bottom-anchored popup of wheels for year, month, day, hour and minute, started at the
 * current moment, and reports the choice as a "yyyy-MM-dd HH:mm" string. The constructor builds
 * and wires the wheels in getDataPick, then setParams shows the popup at once, so creating an
 * instance displays it. Every wheel except the colon shares scrollListener, which rebuilds the day
 * range for the chosen month and pulls any selection later than the snapshot taken in getDataPick
 * back to that moment. Confirming passes the string to the PopupWindowListen; both buttons
 * dismiss.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.widget.wheelview.WheelView;
import com.garneno.hol.android.jkda.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 选择日期时间
 */
public class BLEChoiseTimePopuwindow extends PopupWindow implements OnClickListener {
	private View mainView;
	private Activity mContext;
	private LayoutInflater inflater;

	// 选择年、月、日、时、分
	private WheelView year, month, day, time, min;
	/**
	 * These defaults are overwritten by getDataPick during construction; afterwards they hold the
	 * moment the popup was built, with curMonth counted from 1, and act as the latest selectable
	 * moment.
	 */
	private int curYear = 1950, curMonth = 0, curDate = 1, currentHour = 0, currentMm = 1;
	// 当前日期时期
	private Calendar currentCalendar;

	private Button bt_cancle, bt_check;
	private PopupWindowListen listen;

	/**
	 * checkString is not read here. The inflater must be set before getDataPick runs, and
	 * getDataPick must build the view before setParams shows it.
	 */
	public BLEChoiseTimePopuwindow(Activity context,View parent, PopupWindowListen listen,String checkString) {
		super(context);
		this.mContext = context;
		this.listen = listen;
		// 返回或初始化Calendar对象，默认情况下它使用默认时区和语言环境获得一个日历
		currentCalendar = Calendar.getInstance();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = getDataPick();
		setParams(view,parent);		
	}

	/**
	 * Sizes the popup to full width and content height, makes it focusable and closable by outside
	 * touches, sets the view and shows it at the bottom of parent's window.
	 */
	public void setParams(View view ,View parent){
		view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		
		// 设置弹出窗体显示的视图
		this.setContentView(view);
		this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 点击
	 */
	@Override
	public void onClick(View v) {
		// The popup closes on any click before the id is checked, so the cancel button needs no
		// case of its own.
		this.dismiss();
		switch (v.getId()) {
		case R.id.bt_check:// 确定
			if (listen != null) {
				// Wheel indices are offsets from each wheel's first value: year index 0 is 1950,
				// month and day index 0 are 1, and hour and minute indices equal their values.
				int n_year = year.getCurrentItem() + 1950;
				int n_month = month.getCurrentItem() + 1;
				int n_day = day.getCurrentItem() + 1;
				int n_hour = time.getCurrentItem();
				int n_min = min.getCurrentItem();

				// The result is reported under R.id.submit rather than the button id; for example
				// indices 73, 2, 4, 9, 5 give "2023-03-05 09:05".
				listen.popupWindowBack(R.id.submit,n_year + "-" + String.format("%02d", n_month) + "-"+ String.format("%02d", n_day) + " " + String.format("%02d", n_hour) + ":"+ String.format("%02d", n_min));
			}
			break; 
		}
	}
	
	
	/**
	 * 日期和时间选择器
	 */
	private View getDataPick() {
		// Now is captured once here; later scroll checks compare against this snapshot, so a popup
		// left open keeps the same limit.
		java.util.Calendar c = java.util.Calendar.getInstance();
		curYear = c.get(java.util.Calendar.YEAR);
		curMonth = c.get(java.util.Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1
		curDate = c.get(java.util.Calendar.DATE);
		currentHour = c.get(Calendar.HOUR_OF_DAY);
		currentMm = c.get(Calendar.MINUTE);

		// 底部选择器
		View view = inflater.inflate(R.layout.ble_choise_time, null);
		// 取消选择
		bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
		// 确定选择
		bt_check = (Button) view.findViewById(R.id.bt_check);
		// 选择年
		year = (WheelView) view.findViewById(R.id.year);
		// Years run from 1950 to ten years past the current one, though a scroll into any future
		// year is reset by scrollListener.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(mContext, 1950, curYear + 10);
		numericWheelAdapter1.setLabel("年");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		//选择月
		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("月");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		// 选择日
		day = (WheelView) view.findViewById(R.id.day);
		// The day wheel is sized to the current month here and rebuilt by initDay after each
		// scroll.
		initDay(curYear, curMonth);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);
		//时间
		time = (WheelView) view.findViewById(R.id.time);
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(mContext, 0, 23, "%02d");
		numericWheelAdapter3.setLabel("");
		time.setViewAdapter(numericWheelAdapter3);
		time.setCyclic(false);
		time.addScrollingListener(scrollListener);
		//冒号
		WheelView view_dot = (WheelView) view.findViewById(R.id.view_dot);
		// The colon wheel gets no scroll listener, so moving it triggers no range checks.
		NumericWheelAdapter numericWheelAdapter_dot = new NumericWheelAdapter(mContext, true);
		numericWheelAdapter_dot.setLabel(":");
		view_dot.setViewAdapter(numericWheelAdapter_dot);
		view_dot.setCyclic(false);
		//分钟
		min = (WheelView) view.findViewById(R.id.min);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(mContext, 0, 59, "%02d");
		numericWheelAdapter4.setLabel("");
		min.setViewAdapter(numericWheelAdapter4);
		min.setCyclic(false);
		min.addScrollingListener(scrollListener);

		// 设置可见条目数量
		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		time.setVisibleItems(7);
		min.setVisibleItems(7);
		view_dot.setVisibleItems(7);

		// Indices mirror the offsets read back in onClick, e.g. year 2000 becomes index 50 and
		// month 3 becomes index 2.
		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		time.setCurrentItem(currentHour);
		min.setCurrentItem(currentMm);
		view_dot.setCurrentItem(0);
		bt_cancle.setOnClickListener(this);
		bt_check.setOnClickListener(this);
		return view;
	}

	/**
	 * 滑轮滚动
	 */
	com.garneno.hol.android.jkda.widget.wheelview.OnWheelScrollListener scrollListener = new com.garneno.hol.android.jkda.widget.wheelview.OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1950;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			int n_day = day.getCurrentItem() + 1;// 日
			int n_hour = time.getCurrentItem();// 时
			int n_min = min.getCurrentItem();// 分

			// The day range is rebuilt for the chosen year and month before any comparison, then
			// an out-of-range day is pulled to the last day: with day 31 chosen and the month
			// moved to 4, getDay returns 30, so the day wheel moves to index 29 and n_day becomes
			// 30.
			initDay(n_year, n_month);
			if (getDay(n_year, n_month) < n_day) {
				day.setCurrentItem(getDay(n_year, n_month) - 1);
				n_day = getDay(n_year, n_month);
			}
			switch (wheel.getId()) {
			case R.id.year:
				// A future year resets every wheel to the current moment. In the current year,
				// month, day, hour and minute are compared in order, so only a moment later
				// than now resets all four.
				if (n_year > curYear) {
					year.setCurrentItem(curYear - 1950);
					month.setCurrentItem(curMonth - 1);
					day.setCurrentItem(curDate - 1);
					time.setCurrentItem(currentHour);
					min.setCurrentItem(currentMm);
				} else if (n_year == curYear) {
					if (afterNow(n_month, n_day, n_hour, n_min)) {
						month.setCurrentItem(curMonth - 1);
						day.setCurrentItem(curDate - 1);
						time.setCurrentItem(currentHour);
						min.setCurrentItem(currentMm);
					}
				}
				break;// 滚动到当前年份后停止滚动

			case R.id.month:
				// Only a month later than now within the current year is reset, together with the
				// smaller units below it.
				if (n_year == curYear && afterNow(n_month, n_day, n_hour, n_min)) {
					month.setCurrentItem(curMonth - 1);
					day.setCurrentItem(curDate - 1);
					time.setCurrentItem(currentHour);
					min.setCurrentItem(currentMm);
				}
				break;// 滚动到当前月份后停止滚动

			case R.id.day:
				// The day, hour and minute checks apply only when all larger units match the
				// snapshot, and reset just this wheel and the smaller ones.
				if (n_year == curYear && n_month == curMonth && afterNow(n_month, n_day, n_hour, n_min)) {
					day.setCurrentItem(curDate - 1);
					time.setCurrentItem(currentHour);
					min.setCurrentItem(currentMm);
				}
				break;// 滚动到当前日期后停止滚动

			case R.id.time:
				if (n_year == curYear && n_month == curMonth && n_day == curDate && afterNow(n_month, n_day, n_hour, n_min)) {
					time.setCurrentItem(currentHour);
					min.setCurrentItem(currentMm);
				}
				break;// 滚动到当前小时后停止滚动

			case R.id.min:
				// At the minute wheel only the minute itself is compared, so any later minute
				// snaps back to the snapshot's minute.
				if (n_year == curYear && n_month == curMonth && n_day == curDate && n_hour == currentHour && n_min > currentMm) {
					min.setCurrentItem(currentMm);
				}
				break;// 滚动到当前分后停止滚动
			}
		}
	};

	/**
	 * Whether the given month, day, hour and minute of the current year lie later than now.
	 */
	private boolean afterNow(int m, int d, int h, int mi) {
		// Compares from the largest unit down and the first differing field decides: with now at
		// month 3, day 5, 09:30, (3, 5, 10, 0) is later because hour 10 exceeds 9, while (2, 28,
		// 23, 59) is earlier because month 2 is below 3.
		if (m != curMonth) {
			return m > curMonth;
		}
		if (d != curDate) {
			return d > curDate;
		}
		if (h != currentHour) {
			return h > currentHour;
		}
		return mi > currentMm;
	}

	/**
	 * 月天数
	 */
	private void initDay(int selectedYear, int selectedMonth) {
		// A fresh adapter sized to the month's length means the day wheel's item count follows
		// every year or month change.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(mContext, 1, getDay(selectedYear, selectedMonth), "%02d");
		numericWheelAdapter.setLabel("日");
		day.setViewAdapter(numericWheelAdapter);
	}

	/**
	 * 天
	 * @param year
	 * @param month
	 */
	private int getDay(int year, int month) {
		int day_of_mon = 30;
		boolean flag = false;
		// Any year divisible by 4 gives February 29 days; e.g. 1952 % 4 is 0, so February 1952 has
		// 29.
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		// month is counted from 1 here; values outside 1 to 12 fall to the default and get 30
		// days.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day_of_mon = 31;
			break;
		case 2:
			day_of_mon = flag ? 29 : 28;
			break;
		default:
			day_of_mon = 30;
			break;
		}
		return day_of_mon;
	}
}
