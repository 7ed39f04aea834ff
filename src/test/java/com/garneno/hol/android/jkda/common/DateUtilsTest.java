/*
 * Unit tests for DateUtils.getAgeMonthByBirth, which returns a map keyed age and month; every
 * birth date is built from today with Joda-Time.
 */
package com.garneno.hol.android.jkda.common;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The age the profile and registering screens show: years, and months for a baby.
 */
public class DateUtilsTest {

    @Test
    public void yearsAndTheMonthsAfterThem() {
        // A birth 30 years and 2 months ago gives age 30 and month 2, so month counts the months
        // left over after whole years.
        Map<String, Integer> age = DateUtils.getAgeMonthByBirth(LocalDate.now().minusYears(30).minusMonths(2).toDate());
        assertEquals(30, (int) age.get("age"));
        assertEquals(2, (int) age.get("month"));
    }

    @Test
    public void aBabyHasMonthsOnly() {
        Map<String, Integer> age = DateUtils.getAgeMonthByBirth(LocalDate.now().minusMonths(7).toDate());
        assertEquals(0, (int) age.get("age"));
        assertEquals(7, (int) age.get("month"));
    }

    @Test
    public void noOrAFutureBirthdayIsZero() {
        // For a null birthday only the age is checked; a future birthday gives zero for both keys.
        assertEquals(0, (int) DateUtils.getAgeMonthByBirth(null).get("age"));
        Map<String, Integer> future = DateUtils.getAgeMonthByBirth(LocalDate.now().plusYears(1).toDate());
        assertEquals(0, (int) future.get("age"));
        assertEquals(0, (int) future.get("month"));
    }
}
