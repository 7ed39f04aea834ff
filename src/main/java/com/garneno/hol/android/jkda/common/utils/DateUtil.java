package com.garneno.hol.android.jkda.common.utils;

import org.joda.time.DateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers of the registration, index and message screens. Dates as text are "yyyy-MM-dd"
 * unless a pattern is given; a number is a time in milliseconds.
 */
public class DateUtil {

    /**
     * Booking for the next day closes at this hour.
     */
    private static final int REGISTERING_END_HOUR = 15;

    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private DateUtil() {
    }

    private static Date parse(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date);
    }

    /**
     * The time as yyyy-MM-dd HH:mm: a number is taken as milliseconds, longer text is cut to
     * minutes, other text is returned as it is.
     */
    public static String formatDates(Object time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * The time as yyyy-MM-dd, read the same way as formatDates.
     */
    public static String formatDatesToDate(Object time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(Object time, String pattern) {
        if (time == null) {
            return "";
        }
        if (time instanceof Number) {
            return new SimpleDateFormat(pattern).format(new Date(((Number) time).longValue()));
        }
        String text = time.toString().trim();
        if (text.matches("\\d{9,}")) {
            return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(text)));
        }
        return text.length() > pattern.length() ? text.substring(0, pattern.length()) : text;
    }

    /**
     * The date days before the given yyyy-MM-dd date, as yyyy-MM-dd.
     */
    public static String getSpecifiedDayBefore(String date, int days) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(parse(date, "yyyy-MM-dd"));
        } catch (ParseException e) {
            return date;
        }
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * end minus start, both read with the pattern, in the unit: 1 hours, 2 days, otherwise
     * seconds.
     */
    public static long getBetween(String start, String end, String pattern, int unit) throws ParseException {
        long ms = parse(end, pattern).getTime() - parse(start, pattern).getTime();
        switch (unit) {
            case 1:
                return ms / (60 * 60 * 1000L);
            case 2:
                return ms / (24 * 60 * 60 * 1000L);
            default:
                return ms / 1000L;
        }
    }

    /**
     * Day of the week of a yyyy-MM-dd date: 1 Monday ... 7 Sunday.
     */
    public static int dayForWeek(String date) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date, "yyyy-MM-dd"));
        int day = c.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    /**
     * 周一 ... 周日 for 1 ... 7; "" otherwise.
     */
    public static String getWeek(int day) {
        return day >= 1 && day <= 7 ? WEEKS[day - 1] : "";
    }

    /**
     * Seven days as zero-padded yyyy-MM-dd. With day 1-7 (the weekday of date, 1 Monday) they are
     * Monday to Sunday of date's week; with day 0 they are the seven days after date.
     */
    public static List<String> getListYear(String date, int day) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date, "yyyy-MM-dd"));
        if (day >= 1 && day <= 7) {
            c.add(Calendar.DAY_OF_MONTH, 1 - day);
        } else {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            list.add(f.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * True while booking for the next day is still open today (before REGISTERING_END_HOUR).
     */
    public static boolean isRegisteringTime() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < REGISTERING_END_HOUR;
    }

    /**
     * Number of days in the month (1-12) of the year.
     */
    public static int getMaxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getTodayDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1-12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * "yyyy-MM-dd HH:mm[:ss]" as seconds since 1970; 0 when it does not parse.
     */
    public static long dateTimeToTimeStamp(String dateTime) {
        try {
            String pattern = dateTime.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
            return parse(dateTime.trim(), pattern).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Chat time label: HH:mm today, 昨天 HH:mm yesterday, MM-dd HH:mm this year, otherwise
     * yyyy-MM-dd HH:mm.
     */
    public static String getShowTime(DateTime time) {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        if (!time.isBefore(today)) {
            return time.toString("HH:mm");
        }
        if (!time.isBefore(today.minusDays(1))) {
            return "昨天 " + time.toString("HH:mm");
        }
        if (time.getYear() == today.getYear()) {
            return time.toString("MM-dd HH:mm");
        }
        return time.toString("yyyy-MM-dd HH:mm");
    }
}
