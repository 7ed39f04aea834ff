package com.garneno.hol.android.jkda.reconstruction.physicalexamina.view;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date sums for the examination booking screens.
 */
public class CalendarManager {
    private final Context context;

    public CalendarManager(Context context) {
        this.context = context;
    }

    /**
     * The day seven days after the given one (month 1 to 12), as "yyyyMMdd".
     */
    public String getSevenAfter(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime());
    }
}
