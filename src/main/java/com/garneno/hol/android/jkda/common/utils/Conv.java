package com.garneno.hol.android.jkda.common.utils;

/**
 * The lenient conversions of utils.db.Conv (null or unparsable gives 0 / "" / false), under the
 * name these callers import.
 */
public class Conv extends com.garneno.hol.android.jkda.utils.db.Conv {

    /**
     * The number, or defaultValue when o is null or not a number.
     */
    public static long NL(Object o, long defaultValue) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(NS(o).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
