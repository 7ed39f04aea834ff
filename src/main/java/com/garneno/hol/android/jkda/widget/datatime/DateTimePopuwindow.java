/*
 * Shows a bottom popup of wheel pickers for year, month and day, plus hour and minute in the
 * date-time mode, all starting at the current clock time. Constructing it inflates the layout,
 * fills the pickers and shows the popup at once. Each picker's select listener updates the
 * matching current* field and rebuilds the lower pickers, because the year and month decide the
 * day count and may shrink later lists. With hideWillTime set, every list stops at the now*
 * snapshot so no later moment can be picked. The confirm button formats the current* fields and
 * passes the text to the listener.
 */
package com.garneno.hol.android.jkda.widget.datatime;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimePopuwindow extends PopupWindow implements View.OnClickListener {

	private Button bt_cancle, bt_check;
	private TextView tv_info_title;

	// 年,开始年，截至年
	private PickerView yearPickerView;
	/**
	 * Year range for the year list; when hideWillTime is set, getDataPick lowers maxYear to the
	 * current year.
	 */
	private int minYear = 1900;
	private int maxYear = 2100;
	// 月
	private PickerView monthPickerView;
	// 日
	private PickerView dayPickerView;
	// 时
	private PickerView hourPickerView;
	// 分
	private PickerView minPickerView;
	// 自定义时分分隔符
	private PickerView mPickerView;

	/**
	 * 当前设置的时间格式
	 */
	public static final int DATETIME_POPUWINDOW = 0; // yyyy-MM-dd HH:mm
	public static final int DATE_POPUWINDOW = 1;// yyyy-MM-dd
	public static final int TIME_POPUWINDOW = 2;
	/**
	 * Read by getDataPick during construction and again by onClick, so setDateTimeType after
	 * construction changes only the output format, not which pickers are built.
	 */
	private int dateTimeType = DATETIME_POPUWINDOW;
	private PopupWindowListen listen;

	/**
	 * 是否隐藏之后的时间
	 */
	private boolean hideWillTime = false;

	private int selectedTextSize = 22;
	private int normalTextSize = 16;

	/**
	 * The values currently selected; months are 1-based here (Calendar.MONTH + 1), while hours and
	 * minutes are 0-based and match their list positions.
	 */
	private int currentYear = 1950;
	private int currentMonth = 0;
	private int currentDay = 1;
	private int currentHour = 0;
	private int currentMm = 1;

	/**
	 * Snapshot of the clock taken in getDataPick, used as the upper bound of each list when
	 * hideWillTime is set.
	 */
	private int nowYear = 1950;
	private int nowMonth = 1;
	private int nowDay = 1;
	private int nowHour = 1;
	private int nowMin = 1;

	private LayoutInflater inflater = null;
	private Activity mContext;

	/**
	 * The last argument becomes hideWillTime; the type and flag must be stored before getDataPick
	 * runs, since it reads both to build the pickers.
	 */
	public DateTimePopuwindow(Activity context, View mView, PopupWindowListen listen, int datetimetype, boolean type) {
		super(context);
		this.mContext = context;
		this.listen = listen;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dateTimeType = datetimetype;
		this.hideWillTime = type;
		{
			View view = getDataPick();
			setParams(view, mView);
		}
		// Sets the background alpha back to 1f through BitmapUtil.backgroundAlpha once the popup
		// closes.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				BitmapUtil.backgroundAlpha(1f, mContext);
			}
		});
	}

	/**
	 * 自定义字符串格式
	 *
	 * @param context
	 * @param mView
	 *            parent view
	 * @param listen
	 *            事件监听
	 * @param checkString
	 */
	public DateTimePopuwindow(Activity context, View mView, PopupWindowListen listen, String checkString) {
		// Leaves dateTimeType at DATETIME_POPUWINDOW and hideWillTime false, so this builds the
		// full date-time picker with no upper bound.
		super(context);
		this.mContext = context;
		this.listen = listen;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		{
			View view = getDataPick();
			setParams(view, mView);
		}
	}

	/**
	 * Full-width, content-height window anchored to the bottom of the parent view mView; calling
	 * it also shows the popup.
	 */
	public void setParams(View view, View mView) {
		view.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gives the window a background so that, with focusable and outside-touchable set, a touch
		// outside or the back key can close it.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(mView, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// The popup closes before either button's result is sent.
		dismiss();
		switch (v.getId()) {
		case R.id.bt_cancle:
			if (listen != null) {
				// Cancel reports R.id.cancel with no text.
				listen.popupWindowBack(R.id.cancel, null);
			}
			break;

		case R.id.bt_check:
			if (listen != null) {
				int n_year = currentYear;
				int n_month = currentMonth;
				int n_day = currentDay;
				int n_hour = currentHour;
				int n_min = currentMm;

				switch (dateTimeType) {
				case DATETIME_POPUWINDOW:
					// Example: 2024, month 3, day 5, 9:07 is sent as "2024-03-05 09:07"; the year
					// is not padded.
					listen.popupWindowBack(R.id.submit, n_year + "-" + String.format("%02d", n_month) + "-" + String.format("%02d", n_day) + " " + String.format("%02d", n_hour) + ":" + String.format("%02d", n_min));
					break;
				case DATE_POPUWINDOW:
					listen.popupWindowBack(R.id.submit, n_year + "-" + String.format("%02d", n_month) + "-" + String.format("%02d", n_day));
					break;
				case TIME_POPUWINDOW:
					break;
				default:
					break;
				}
			}
			break;
		}
	}

	/**
	 * 获取date Pick View && 初始化事件
	 *
	 * @return View
	 */
	private View getDataPick() {
		int pickCount;
		int screenwidth = GlobalUtil.getDeviceWidth(mContext);
		int addYearWidth = 0;

		switch (dateTimeType) {
		case DATETIME_POPUWINDOW: {
			pickCount = 6;
			// In date-time mode the screen width is split into six equal columns and the year
			// column gets an extra eighth; with a 1080 px screen, fwidth is 180 and addYearWidth
			// is 135, so year is 315, the separator 45 and the other columns 180, which adds up to
			// 1080.
			addYearWidth = screenwidth / 8;
			break;
		}
		case DATE_POPUWINDOW: {
			pickCount = 3;
			break;
		}
		case TIME_POPUWINDOW: {
			pickCount = 3;
			break;
		}
		default:
			pickCount = 0;
			break;
		}
		// 获取当前时间
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		nowYear = currentYear;
		currentMonth = c.get(Calendar.MONTH) + 1;
		nowMonth = currentMonth;
		currentDay = c.get(Calendar.DAY_OF_MONTH);
		nowDay = currentDay;
		currentHour = c.get(Calendar.HOUR_OF_DAY);
		nowHour = currentHour;
		currentMm = c.get(Calendar.MINUTE);
		nowMin = currentMm;
		// Every column except year and separator uses this width; in date mode three columns of a
		// 1080 px screen get 360 each.
		final int fwidth = screenwidth / pickCount;
		View view = inflater.inflate(R.layout.choise_datetime, null);

		bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
		bt_check = (Button) view.findViewById(R.id.bt_check);

		tv_info_title = (TextView) view.findViewById(R.id.tv_info_title);

		/* 初始化年 */
		yearPickerView = (PickerView) view.findViewById(R.id.year);
		List<String> yeardata = new ArrayList<String>();
		if (hideWillTime) {
			maxYear = currentYear;
		}
		for (int i = minYear; i <= maxYear; i++) {
			yeardata.add(String.valueOf(i) + "年");
		}
		// The second argument is the position of the current year in the list, counted from 1900,
		// the first year listed.
		yearPickerView.setData(yeardata, currentYear - 1900, selectedTextSize, normalTextSize, fwidth + addYearWidth);
		yearPickerView.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(String text) {
				// Drops the one-character suffix before parsing, so "2024年" gives 2024.
				currentYear = Integer.parseInt(text.substring(0, text.length() - 1));
				// Month is rebuilt before day because setMonthPicker may clamp currentMonth, and
				// setDayPicker must see the clamped value.
				setMonthPicker(currentYear, fwidth);
				setDayPicker(currentYear, currentMonth, fwidth);
			}
		});

		/* 初始化月 */
		monthPickerView = (PickerView) view.findViewById(R.id.month);
		setMonthPicker(currentYear, fwidth);
		monthPickerView.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				currentMonth = Integer.parseInt(text.substring(0, text.length() - 1));
				setDayPicker(currentYear, currentMonth, fwidth);
			}
		});

		/* 初始化日 */
		dayPickerView = (PickerView) view.findViewById(R.id.day);
		setDayPicker(currentYear, currentMonth, fwidth);
		dayPickerView.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				// Hours are rebuilt only in date-time mode; in the other modes the hour picker is
				// hidden.
				currentDay = Integer.parseInt(text.substring(0, text.length() - 1));
				if (dateTimeType == DATETIME_POPUWINDOW) {
					setHourPicker(currentYear, currentMonth, currentDay, fwidth);
				}
			}
		});

		/* 初始化小时、分钟 */
		hourPickerView = (PickerView) view.findViewById(R.id.hour);
		mPickerView = (PickerView) view.findViewById(R.id.view_dot);
		minPickerView = (PickerView) view.findViewById(R.id.min);
		if (dateTimeType == DATETIME_POPUWINDOW) {
			setHourPicker(currentYear, currentMonth, currentDay, fwidth);
			hourPickerView.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
					// Hour and minute items carry no suffix, so the whole text is parsed.
					currentHour = Integer.parseInt(text);
					setMinPicker(currentYear, currentMonth, currentDay, currentHour, fwidth);
				}
			});

			List<String> separatorItems = new ArrayList<String>();
			separatorItems.add(":");
			// A one-item column holding ":" between hour and minute; its listener does nothing.
			mPickerView.setData(separatorItems, 0, selectedTextSize, normalTextSize, fwidth - addYearWidth);
			mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String text) {
				}
			});

			setMinPicker(currentYear, currentMonth, currentDay, currentHour, fwidth);
			minPickerView.setOnSelectListener(new PickerView.onSelectListener() {

				@Override
				public void onSelect(String text) {
					currentMm = Integer.parseInt(text);
				}
			});
		} else {
			// Date mode keeps only the year, month and day columns visible.
			hourPickerView.setVisibility(View.GONE);
			mPickerView.setVisibility(View.GONE);
			minPickerView.setVisibility(View.GONE);
		}

		bt_cancle.setOnClickListener(this);
		bt_check.setOnClickListener(this);

		return view;
	}

	/**
	 * 通过year和month年月获取天数
	 *
	 * @param year
	 * @param month
	 * @return
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			// Gregorian leap rule: 2024 and 2000 are leap years, while 1900 is divisible by 4 and
			// by 100 but not by 400, so February 1900 gets 28 days.
			flag = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			flag = false;
			break;
		}

		// Months 4, 6, 9 and 11, and any value outside 1 to 12, fall to the default of 30.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * 设置xx月picker
	 *
	 * @param year
	 * @param width
	 */
	private void setMonthPicker(int year, int width) {
		List<String> monthdata = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			monthdata.add(String.format("%02d", i) + "月");
		}
		// In the current year only the months up to nowMonth are listed; for example with nowMonth
		// 3 the list is 01月 to 03月.
		if (hideWillTime && nowYear == year) {
			monthdata.clear();
			for (int i = 1; i <= nowMonth; i++) {
				monthdata.add(String.format("%02d", i) + "月");
			}
		}
		// Keeps the selection inside a shortened list: with nowMonth 3 and currentMonth 11,
		// currentMonth becomes 3 and the selection is at position 2.
		if (currentMonth > monthdata.size()) {
			currentMonth = monthdata.size();
		}
		// Position is currentMonth - 1 because the list starts at month 1.
		monthPickerView.setData(monthdata, currentMonth - 1, selectedTextSize, normalTextSize, width);
	}

	/**
	 * 设置xx日picker
	 *
	 * @param year
	 * @param month
	 * @param width
	 */
	private void setDayPicker(int year, int month, int width) {
		// Day count comes from getDay, so switching from January to February of 2023 shortens the
		// list from 31 to 28 and clamps a selected 31 to 28.
		int day = getDay(year, month);
		List<String> daydata = new ArrayList<String>();
		for (int i = 1; i <= day; i++) {
			daydata.add(String.format("%02d", i) + "日");
		}
		// Only the current month of the current year is cut down to nowDay.
		if (hideWillTime && nowYear == year && nowMonth == month) {
			daydata.clear();
			for (int i = 1; i <= nowDay; i++) {
				daydata.add(String.format("%02d", i) + "日");
			}
		}
		if (currentDay > daydata.size()) {
			currentDay = daydata.size();
		}
		dayPickerView.setData(daydata, currentDay - 1, selectedTextSize, normalTextSize, width);
	}

	private void setHourPicker(int year, int month, int day, int width) {
		List<String> hourdata = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hourdata.add(String.format("%02d", i));
		}
		// On today's date the hours stop at nowHour; with nowHour 9 the list is 00 to 09.
		if (hideWillTime && nowYear == year && nowMonth == month && nowDay == day) {
			hourdata.clear();
			for (int i = 0; i <= nowHour; i++) {
				hourdata.add(String.format("%02d", i));
			}
		}
		// Hours start at 0, so the last valid position is size - 1; a selected 15 with ten items
		// becomes 9.
		if (currentHour >= hourdata.size()) {
			currentHour = hourdata.size() - 1;
		}
		hourPickerView.setData(hourdata, currentHour, selectedTextSize, normalTextSize, width);
	}

	private void setMinPicker(int year, int month, int day, int hour, int width) {
		List<String> mindata = new ArrayList<String>();
		for (int i = 0; i < 60; i++) {
			mindata.add(String.format("%02d", i));
		}
		// Minutes are limited only when year, month, day and hour all match the snapshot; with
		// nowMin 7 the list is 00 to 07.
		if (hideWillTime && nowYear == year && nowMonth == month && nowDay == day && nowHour == hour) {
			mindata.clear();
			for (int i = 0; i <= nowMin; i++) {
				mindata.add(String.format("%02d", i));
			}
		}
		// Same clamp as for hours; 0-based minutes equal their positions.
		if (currentMm >= mindata.size()) {
			currentMm = mindata.size() - 1;
		}
		minPickerView.setData(mindata, currentMm, selectedTextSize, normalTextSize, width);
	}

	public int getDateTimeType() {
		return dateTimeType;
	}

	public void setDateTimeType(int dateTimeType) {
		this.dateTimeType = dateTimeType;
	}

	public boolean isHideWillTime() {
		return hideWillTime;
	}

	public void setHideWillTime(boolean hideWillTime) {
		// Also read by the pickers when they are rebuilt, but setting it after construction does
		// not rebuild lists already shown.
		this.hideWillTime = hideWillTime;
	}

	/**
	 * 设置显示标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		// tv_info_title is found during construction, so this can be called any time after the
		// constructor returns.
		tv_info_title.setText("" + title);
	}
}
