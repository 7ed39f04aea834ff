package com.garneno.hol.android.jkda.common;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Age of a person from the birthday, as the profile, inquirer and registering screens show it.
 */
public class DateUtils {

    /**
     * "age": whole years since the birthday; "month": the months after those years. A missing or
     * future birthday gives 0 and 0.
     */
    public static Map<String, Integer> getAgeMonthByBirth(Date birth) {
        Period period = birth == null || birth.after(new Date()) ? Period.ZERO
                : new Period(new LocalDate(birth), LocalDate.now(), PeriodType.yearMonthDay());
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("age", period.getYears());
        map.put("month", period.getMonths());
        return map;
    }
}
