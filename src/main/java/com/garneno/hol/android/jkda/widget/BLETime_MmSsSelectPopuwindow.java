/*
 * Shows a popup with two wheels for picking an hour (0–23) and a minute (0–59), and reports the
 * chosen time as an "HH:mm" string. The constructor reads the clock once and uses checkString to
 * decide whether the edited day is today. It sets both wheels to the current time and attaches one
 * shared change listener to both wheels. Every wheel move passes through that listener, which may
 * roll a wheel back and then rebuilds age through updateDays. Pressing submit dismisses the window
 * and hands age to the PopupWindowListen, and the overridden showAtLocation also starts the
 * flipper.
 */
package com.garneno.hol.android.jkda.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.Calendar;

public class BLETime_MmSsSelectPopuwindow extends PopupWindow implements
        View.OnClickListener {
    private View mMenuView;
    private Button btn_submit, btn_cancel;
    private WheelView hour, minture;
    private DateNumericAdapter hourAdapter, mintureAdapter;
    /**
     * The current* fields hold the clock as read at construction, with currentMm as the current
     * minute; the *Check fields hold the day being edited and are compared against them to detect
     * today.
     */
    private int currentHour = 0, currentMonth = 0, currentDate = 0,
            currentYear = 0, currentMonthCheck = 0, currentDateCheck = 0,
            currentYearCheck = 0, currentMm = 0;
    private PopupWindowListen listen;
    private Calendar currentCalendar;
    private String[] dateType;
    /**
     * Holds the picked time text, which is what submit sends back.
     */
    private String age;
    private int mCurHour, mCurMinture;
    private Activity mContext;
    private ViewFlipper viewfipper;
    private WheelView year, month, day;
    

    public BLETime_MmSsSelectPopuwindow(Activity context,
            PopupWindowListen listen, String checkString) {
        super(context);
        this.mContext = context;
        this.listen = listen;

        currentCalendar = Calendar.getInstance();
        currentYear = currentCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to compare with the one-based month parsed
        // from checkString.
        currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
        currentDate = currentCalendar.get(Calendar.DAY_OF_MONTH);
        currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        currentMm = currentCalendar.get(Calendar.MINUTE);

        // checkString is split on '-' into year, month and day and needs at least three parts,
        // otherwise reading temps[1] or temps[2] throws; an empty value means today.
        if (!StringUtils.isEmpty(checkString)) {
            String[] temps = checkString.split("-");
            currentYearCheck = Conv.NI(temps[0]);
            currentMonthCheck = Conv.NI(temps[1]);
            currentDateCheck = Conv.NI(temps[2]);
        } else {
            currentYearCheck = currentYear;
            currentMonthCheck = currentMonth;
            currentDateCheck = currentDate;
        }
        // Seeds age with the unpadded current time, e.g. hour 9 and minute 5 give "9:5"; the block
        // below splits it back into the starting wheel positions, and updateDays later replaces it
        // with the padded form.
        age = currentHour + ":" + currentMm;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(
                R.layout.ble_time_mmss_select, null);
        viewfipper = new ViewFlipper(context);
        viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        hour = (WheelView) mMenuView.findViewById(R.id.hour);
        minture = (WheelView) mMenuView.findViewById(R.id.minture);
        btn_submit = (Button) mMenuView.findViewById(R.id.submit);
        btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

        // 设置按钮监听
        btn_submit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // 选择的是今天时，不允许选到当前时间之后
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            // Runs after any move of either wheel. The clamp applies only when the edited day is
            // today, so no time later than now can be picked. Wheel indexes equal hour and minute
            // values because both adapters start at 0.
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (currentYear == currentYearCheck
                        && currentMonth == currentMonthCheck
                        && currentDate == currentDateCheck) {
                    if (wheel.getId() == hour.getId()) {
                        // Example with the clock at 14:30: moving the hour to 15 is undone back to
                        // the previous index.
                        if (newValue > currentHour) {
                            hour.setCurrentItem(oldValue);
                        } else {
                            // Moving back onto hour 14 while the minute wheel shows 45 is also
                            // undone, since 14:45 is later than 14:30.
                            if (hour.getCurrentItem() == currentHour
                                    && minture.getCurrentItem() > currentMm) {
                                hour.setCurrentItem(oldValue);
                            }
                        }
                    } else if (wheel.getId() == minture.getId()) {
                        // Minutes are limited only inside the current hour: with the hour at 14,
                        // minute 31 reverts, while with hour 13 any minute stays.
                        if (hour.getCurrentItem() == currentHour
                                && newValue > currentMm) {
                            minture.setCurrentItem(oldValue);
                        }
                    }
                }

                // Rebuilds age after every change, including one just reverted, so age follows the
                // wheel positions at that moment.
                updateDays(hour, minture);
            }
        };

        if (age != null && age.contains(":")) {
            String str[] = age.split(":");
            mCurHour = Integer.parseInt(str[0]);
            mCurMinture = Integer.parseInt(str[1]);
        }
        dateType = mContext.getResources().getStringArray(
                R.array.hour_minture);

        // The last argument is only stored by the adapter as currentValue; the range 0 to 23 maps
        // index n to hour n.
        hourAdapter = new DateNumericAdapter(context, 0, 23, 5);
        hourAdapter.setTextType(dateType[0]);
        hour.setViewAdapter(hourAdapter);
        hour.setCurrentItem(mCurHour);
        hour.addChangingListener(listener);

        mintureAdapter = new DateNumericAdapter(context, 0, 59, 5);
        mintureAdapter.setTextType(dateType[1]);
        minture.setViewAdapter(mintureAdapter);
        minture.setCurrentItem(mCurMinture);
        minture.addChangingListener(listener);

        // Builds the padded age once, so submitting without touching a wheel still returns
        // "HH:mm".
        updateDays(hour, minture);
        viewfipper.addView(mMenuView);
        // 100 * 60000 ms is 100 minutes between flips; the flipper holds only mMenuView.
        viewfipper.setFlipInterval(100 * 60000);
        // 设置弹出窗体的View
        this.setContentView(viewfipper);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Flipping starts only here, so showing the window through another method leaves the
        // flipper idle.
        viewfipper.startFlipping();
    }

    /**
     * 根据时、分拼出 HH:mm 格式的时间
     *
     * @param hour
     * @param minture
     */
    private void updateDays(WheelView hour, WheelView minture) {
        // Pads each part to two digits, e.g. hour 7 and minute 5 give "07:05", hour 14 and minute
        // 30 give "14:30".
        if (hour.getCurrentItem() < 10) {
            age = "0" + hour.getCurrentItem();
        } else {
            age = hour.getCurrentItem() + "";
        }
        if (minture.getCurrentItem() < 10) {
            age += ":" + "0" + minture.getCurrentItem();
        } else {
            age += ":" + minture.getCurrentItem();
        }
    }

    @Override
    public void onClick(View v) {
        // The window closes on every click before the id is checked, so cancel only dismisses and
        // sends nothing.
        dismiss();
        switch (v.getId()) {
            case R.id.submit:
                if (listen != null) {
                    listen.popupWindowBack(R.id.submit, age);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Numeric wheel adapter shared by both wheels, drawing its text at size 22 in a sans-serif
     * face.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {
        // Index of current item
        int currentItem;
        // Index of item to be highlighted
        int currentValue;

        /**
         * Constructor
         */
        public DateNumericAdapter(Context context, int minValue, int maxValue,
                                  int current) {
            super(context, minValue, maxValue);
            this.currentValue = current;
            setTextSize(22);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public CharSequence getItemText(int index) {
            // Records the last index whose text was requested.
            currentItem = index;
            return super.getItemText(index);
        }
    }

}
