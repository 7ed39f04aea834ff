/*
 * Shows a bottom popup with linked year, month, day and time wheels, filled from a nested schedule
 * list: each YearBean holds months, each month holds days, and each day holds time strings.
 * Picking on a wheel rebuilds every wheel below it and resets those wheels to their first entry,
 * so the current fields keep pointing at entries that exist. Confirming sends year/month/day_time
 * to the PopupWindowListen, with the month and day zero-padded. Cancelling sends the cancel id
 * instead. Closing the popup in any way restores the window background alpha.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean.YearBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;

import java.util.ArrayList;
import java.util.List;

public class DatePickerView extends PopupWindow implements View.OnClickListener {
    private Activity mContext;
    private LayoutInflater inflater = null;
    private PopupWindowListen listen;

    private PickerView yearPickerView, monthPickerView, dayPickerView, hourPickerView;
    private List<String> yeardata;
    private String title;
    /**
     * Nested schedule: years, then months, then days, then time strings. Values are matched as
     * plain text, and a 年, 月 or 日 suffix is added only for display.
     */
    private List<YearBean> scheduleDate;
    /**
     * Current selection without display suffixes. The set*Picker methods keep it in step and reset
     * each level they rebuild to its first entry.
     */
    private String currentYear, currentMonth, currentDay1,currentHour;

    /**
     * Builds the wheels and shows the popup at once. Every level of scheduleDate, down to the time
     * strings, must be non-empty, because the pickers read element 0 of each list.
     */
    public DatePickerView(Activity context, View parent, PopupWindowListen pListen, String checkString, List<YearBean> scheduleDate) {
        super(context);
        this.scheduleDate = scheduleDate;
        this.mContext = context;
        this.listen = pListen;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        title = checkString;
        View view = getDataPick();
        setParams(view, parent);
        // Runs on every dismissal, whether from a button or an outside touch.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                BitmapUtil.backgroundAlpha(1f, context);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The popup closes first on either button, and then the listener is told which one was
        // pressed.
        dismiss();
        switch (v.getId()) {
            case R.id.bt_cancle:
                listen.popupWindowBack(R.id.cancel, null);
                break;
            case R.id.bt_check:
                if (listen != null) {
                    // Single-digit parts get a leading zero. For example, year 2024, month 3 and
                    // day 7 with time text T are reported as 2024/03/07_T.
                    if (currentMonth.length() == 1)
                        currentMonth = "0" + currentMonth;
                    if (currentDay1.length() == 1)
                        currentDay1 = "0" + currentDay1;
                    listen.popupWindowBack(R.id.submit, currentYear + "/" + currentMonth + "/" + currentDay1+"_"+currentHour);
                }
                break;
        }
    }

    /**
     * The wheels are wired in order: year, month, day, hour. Each set*Picker call reads the
     * current values stored by the one before it.
     */
    private View getDataPick() {
        View view = inflater.inflate(R.layout.choise_datetime, null);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        Button bt_check = (Button) view.findViewById(R.id.bt_check);
        TextView tv_info_title = (TextView) view.findViewById(R.id.tv_info_title);
        tv_info_title.setText(StringUtils.getText(title));
        bt_cancle.setOnClickListener(this);
        bt_check.setOnClickListener(this);
        yearPickerView = (PickerView) view.findViewById(R.id.year);
        yeardata = new ArrayList<String>();

        for (int i = 0; i < scheduleDate.size(); i++) {
            // Each year is shown with a 年 suffix, and onSelect removes the last character to get
            // the raw value back.
            yeardata.add(scheduleDate.get(i).value + "年");
        }
        yearPickerView.setData(yeardata, 0, 22, 16, GlobalUtil.getDeviceWidth(mContext) / 4);
        yearPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Dropping the last character removes the suffix, so 2024年 becomes 2024.
                currentYear = text.substring(0, text.length() - 1);
                // 设置月份可选择的数据
                setMonthPicker(currentYear);
                // setMonthPicker has just reset currentMonth to this year's first month, so days
                // and hours are rebuilt from that month.
                setDayPicker(currentYear, currentMonth);
                setHourPicker(currentYear, currentMonth, currentDay1);
            }
        });

        monthPickerView = (PickerView) view.findViewById(R.id.month);
        // currentYear is still null here, so no year matches and the first year's months are
        // shown; setMonthPicker then takes that year and its first month for the pickers below.
        setMonthPicker(currentYear);
        monthPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentMonth = text.substring(0, text.length() - 1);
                // 设置日期可选择的数据
                setDayPicker(currentYear, currentMonth);
                setHourPicker(currentYear, currentMonth, currentDay1);
            }
        });
        dayPickerView = (PickerView) view.findViewById(R.id.day);
        // currentMonth was set by setMonthPicker, so this shows the first month's days and sets
        // currentDay1 to the first day.
        setDayPicker(currentYear, currentMonth);
        dayPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                currentDay1 = text.substring(0, text.length() - 1);
                // 设置可选择的时间数组
                setHourPicker(currentYear, currentMonth, currentDay1);
            }
        });
        //设置时间
        hourPickerView = (PickerView) view.findViewById(R.id.hour);
        // Selects the first time, so confirming without touching any wheel still reports a full
        // value.
        setHourPicker(currentYear, currentMonth, currentDay1);
        hourPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Time strings have no suffix and are kept exactly as shown.
                currentHour = text;
            }
        });
        // The view_dot and min pickers in the shared layout are hidden, so only a date and a time
        // are picked.
        PickerView mPickerView = (PickerView) view.findViewById(R.id.view_dot);
        mPickerView.setVisibility(View.GONE);
        PickerView minPickerView = (PickerView) view.findViewById(R.id.min);
        minPickerView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Finds the indices of the current year, month and day. Any level with no match falls back to
     * index 0, and so do the levels below it. It then lists that day's time strings and selects
     * the first one.
     */
    private void setHourPicker(String currentYear, String currentMonth, String currentDay1) {
        int year = 0;
        int month = 0;
        int day = 0;

        List<String> dayList = new ArrayList<String>();
        for (int i = 0; i < scheduleDate.size(); i++) {
            if (scheduleDate.get(i).value.equals(currentYear)) {
                year = i;
                for (int j = 0; j < scheduleDate.get(i).data.size(); j++) {
                    if (scheduleDate.get(i).data.get(j).value.equals(currentMonth)) {
                        month = j;
                        for (int m = 0; m < scheduleDate.get(i).data.get(j).data.size(); m++) {
                            if (scheduleDate.get(i).data.get(j).data.get(m).value.equals(currentDay1)) {
                                day = m;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }

        for (int k = 0; k < scheduleDate.get(year).data.get(month).data.get(day).data.size(); k++) {
            dayList.add(scheduleDate.get(year).data.get(month).data.get(day).data.get(k));

        }

        hourPickerView.setData(dayList, 0, 22, 16, GlobalUtil.getDeviceWidth(mContext) / 4);
        // The chosen day must have at least one time, or get(0) throws.
        this.currentHour = dayList.get(0);
    }

    /**
     * year and month are recorded only when both match. So a matching year with an unknown month
     * falls back to the first year's first month.
     */
    private void setDayPicker(String currentYear, String currentMonth) {
        int year = 0;
        int month = 0;

        List<String> dayList = new ArrayList<String>();
        for (int i = 0; i < scheduleDate.size(); i++) {
            if (scheduleDate.get(i).value.equals(currentYear)) {
                for (int j = 0; j < scheduleDate.get(i).data.size(); j++) {
                    if (scheduleDate.get(i).data.get(j).value.equals(currentMonth)) {
                        year = i;
                        month = j;
                        break;
                    }
                }
                break;
            }
        }


        for (int k = 0; k < scheduleDate.get(year).data.get(month).data.size(); k++) {
            dayList.add(scheduleDate.get(year).data.get(month).data.get(k).value + "日");

        }
        dayPickerView.setData(dayList, 0, 22, 16, GlobalUtil.getDeviceWidth(mContext) / 4);
        // Stores the first day's raw value, without 日, which setHourPicker then matches against.
        this.currentDay1 = scheduleDate.get(year).data.get(month).data.get(0).value;
    }

    /**
     * Uses the first year when currentYear matches none, as on the first call with null. It then
     * sets currentYear and currentMonth to that year and its first month.
     */
    private void setMonthPicker(String currentYear) {
        List<String> month = new ArrayList<String>();
        int pos = 0;
        for (int i = 0; i < scheduleDate.size(); i++) {
            if (scheduleDate.get(i).value.equals(currentYear)) {
                pos = i;
                break;
            }
        }

        for (int j = 0; j < scheduleDate.get(pos).data.size(); j++) {
            month.add(scheduleDate.get(pos).data.get(j).value + "月");
        }
        monthPickerView.setData(month, 0, 22, 16, GlobalUtil.getDeviceWidth(mContext) / 4);
        this.currentYear = scheduleDate.get(pos).value;
        this.currentMonth = scheduleDate.get(pos).data.get(0).value;
    }

    /**
     * Sizes the popup to full width and content height, makes it focusable and closable by an
     * outside touch, sets the content view, and shows it at the bottom of parent.
     */
    public void setParams(View view, View parent) {
        // 获取下方的动画
        view.setAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.fade_ins));
        // 手机屏幕的大小
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());

        // 2.设置可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 2.给出当前的view
        this.setContentView(view);

        // 3.设置位置
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }
}
