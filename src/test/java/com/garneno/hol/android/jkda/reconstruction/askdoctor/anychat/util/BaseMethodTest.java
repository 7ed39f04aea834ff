/*
 * Checks the two call-time formatters on worked seconds values.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.anychat.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The call-time texts of the video screens.
 */
public class BaseMethodTest {

    @Test
    public void callTimeIsMinutesAndSeconds() {
        // 75 s is 1 min 15 s, giving "01:15". 3725 s stays in minutes as "62:05" with no hour
        // field.
        assertEquals("00:00", BaseMethod.getTimeShowString(0));
        assertEquals("01:15", BaseMethod.getTimeShowString(75));
        assertEquals("62:05", BaseMethod.getTimeShowString(3725));
    }

    @Test
    public void remainingTimeShowsHoursFromOneHourOn() {
        // 3599 s is under an hour and keeps mm:ss. 3725 s gains the hour as 01:02:05. A negative
        // count shows "00:00".
        assertEquals("59:59", BaseMethod.getTimeShowStringCheckHour(3599));
        assertEquals("01:02:05", BaseMethod.getTimeShowStringCheckHour(3725));
        assertEquals("00:00", BaseMethod.getTimeShowStringCheckHour(-3));
    }
}
