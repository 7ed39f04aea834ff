package com.garneno.hol.android.jkda.common.utils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The date rules of the registration schedule and the index range pickers.
 */
public class DateUtilTest {

    @Test
    public void weekOfADate() throws Exception {
        // 2024-05-15 is a Wednesday.
        assertEquals(3, DateUtil.dayForWeek("2024-5-15"));
        assertEquals("周三", DateUtil.getWeek(3));
        assertEquals(7, DateUtil.dayForWeek("2024-05-19"));
        assertEquals(Arrays.asList("2024-05-13", "2024-05-14", "2024-05-15", "2024-05-16",
                "2024-05-17", "2024-05-18", "2024-05-19"), DateUtil.getListYear("2024-5-15", 3));
        // The next page starts the day after the last one.
        assertEquals("2024-05-20", DateUtil.getListYear("2024-05-19", 0).get(0));
        assertEquals("2024-05-26", DateUtil.getListYear("2024-05-19", 0).get(6));
    }

    @Test
    public void rangeOfDays() throws Exception {
        assertEquals(31, DateUtil.getBetween("2024-01-01", "2024-02-01", "yyyy-MM-dd", 2));
        assertEquals("2024-02-29", DateUtil.getSpecifiedDayBefore("2024-03-30", 30));
        assertEquals(29, DateUtil.getMaxDay(2024, 2));
        assertEquals(0, DateUtil.dateTimeToTimeStamp("not a date"));
    }
}
