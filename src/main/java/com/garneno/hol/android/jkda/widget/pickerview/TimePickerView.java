/*
 * Drives five wheels for year, month, day, hour and minute. Month, hour and minute lists are
 * fixed; the year list comes from setRange, and updateDays rebuilds the day list from the selected
 * year and month after each finished drag on either wheel and inside setRange and setTime.
 * Positions map to values as year = startYear + index, month index = Calendar month (0-based), day
 * = index + 1, and hour or minute = index. The constructor offers the last hundred years up to the
 * current one and selects the current time.
 */
package com.garneno.hol.android.jkda.widget.pickerview;

import android.content.Context;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.widget.pickerview.adapter.ArrayWheelAdapter;
import com.garneno.hol.android.jkda.widget.pickerview.lib.WheelView;
import com.garneno.hol.android.jkda.widget.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 年、月、日、时、分五列的时间选择器；日数随年月变化。确定时回调选中的时间（秒为 0）
 */
public class TimePickerView extends BasePickerView {

    /** 显示哪些列；ALL 为年月日时分 */
    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    /**
     * The year shown at index 0 of the year wheel; every year position is an offset from it.
     */
    private int startYear;
    private int endYear;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context, R.layout.pickerview_time);
        wvYear = (WheelView) contentView.findViewById(R.id.year);
        wvMonth = (WheelView) contentView.findViewById(R.id.month);
        wvDay = (WheelView) contentView.findViewById(R.id.day);
        wvHours = (WheelView) contentView.findViewById(R.id.hour);
        wvMins = (WheelView) contentView.findViewById(R.id.min);
        wvYear.setLabel("年");
        wvMonth.setLabel("月");
        wvDay.setLabel("日");
        wvHours.setLabel("时");
        wvMins.setLabel("分");
        // The month wheel shows 1 to 12 while its index 0 to 11 matches Calendar.MONTH directly.
        wvMonth.setAdapter(new ArrayWheelAdapter<Integer>(numbers(1, 12)));
        wvHours.setAdapter(new ArrayWheelAdapter<Integer>(numbers(0, 23)));
        wvMins.setAdapter(new ArrayWheelAdapter<Integer>(numbers(0, 59)));
        OnItemSelectedListener updateDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(updateDays);
        wvMonth.setOnItemSelectedListener(updateDays);
        Calendar now = Calendar.getInstance();
        // For a current year Y the wheel holds Y-100 to Y, 101 entries; the range must be set
        // before setTime, which needs startYear.
        setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR));
        setTime(now.getTime());
    }

    private static ArrayList<Integer> numbers(int from, int to) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    /** 可选的年份，含两端 */
    public void setRange(int startYear, int endYear) {
        // The selected year is read before startYear changes so it stays selected; e.g. 1990
        // chosen in a range from 1950 is index 40, and in a new range 1980 to 2000 becomes index
        // 10.
        int year = selectedYear();
        this.startYear = startYear;
        this.endYear = endYear;
        wvYear.setAdapter(new ArrayWheelAdapter<Integer>(numbers(startYear, endYear)));
        // A year outside the new range is clamped by setCurrentItem to the first or last entry.
        wvYear.setCurrentItem(year - startYear);
        updateDays();
    }

    /** 选中的时间；年份超出范围时取最近的一端 */
    public void setTime(Date date) {
        Calendar c = Calendar.getInstance();
        // A null date leaves the calendar at the current time.
        if (date != null) {
            c.setTime(date);
        }
        wvYear.setCurrentItem(c.get(Calendar.YEAR) - startYear);
        wvMonth.setCurrentItem(c.get(Calendar.MONTH));
        // The days are rebuilt for the new month before the day is set, so the day is clamped to
        // that month's length and not the old one's.
        updateDays();
        wvDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        wvHours.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        wvMins.setCurrentItem(c.get(Calendar.MINUTE));
    }

    private int selectedYear() {
        // Adds the year wheel's index to the range start.
        return startYear + wvYear.getCurrentItem();
    }

    /** 日这一列按所选年月给出 1 到当月天数，原选中的日超出时取月末 */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 of the chosen month lets getActualMaximum give its length; e.g. February 2000
        // gives 29 and February 1900 gives 28.
        c.set(selectedYear(), wvMonth.getCurrentItem(), 1);
        // Read before setAdapter, which resets the day wheel to 0.
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new ArrayWheelAdapter<Integer>(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
        // A day past the new month's end is clamped to the last index; e.g. index 30 (the 31st) in
        // a 30-day month becomes 29.
        wvDay.setCurrentItem(day);
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** 当前选中的时间 */
    Date getTime() {
        Calendar c = Calendar.getInstance();
        // clear zeros the milliseconds, which set does not touch.
        c.clear();
        // The day wheel is 0-based, so 1 is added to get the day of the month.
        c.set(selectedYear(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1,
                wvHours.getCurrentItem(), wvMins.getCurrentItem(), 0);
        return c.getTime();
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onTimeSelect(getTime());
        }
    }
}
