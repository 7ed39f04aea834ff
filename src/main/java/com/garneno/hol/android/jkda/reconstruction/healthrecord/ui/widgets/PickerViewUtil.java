/*
 * Shows a time picker titled 检查时间 whose year range runs from 116 years before the current year up
 * to the current year. It starts at the given date, or at the present moment in the shorter
 * overload, and the chosen time goes to the caller's listener.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets;

import android.content.Context;

import com.garneno.hol.android.jkda.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器封装类
 */
public class PickerViewUtil {


    public static void showTimePickerView(Context context, final TimePickerView.OnTimeSelectListener selectListener, Date date) {
        TimePickerView timePickerView = new TimePickerView(context, TimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        //起始年份

        timePickerView.setRange(calendar.get(Calendar.YEAR) - 116, calendar.get(Calendar.YEAR));
        timePickerView.setTitle("检查时间");
        timePickerView.setTime(date);
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(selectListener);
        timePickerView.show();

    }

    /**
     * 显示选择时间
     */
    public static void showTimePickerView(Context context, final TimePickerView.OnTimeSelectListener selectListener) {
        // Delegates with new Date(), so the picker opens at the current time.
        showTimePickerView(context, selectListener, new Date());
    }


}
