package com.garneno.hol.android.jkda.common.utils;

/**
 * The lenient conversions of utils.db.Conv, plus a float form and an int form with a default.
 */
public class ConvUtil extends com.garneno.hol.android.jkda.utils.db.Conv {

    public static float NF(Object o) {
        return (float) ND(o);
    }

    /**
     * The number, or defaultValue when o is null or not a number.
     */
    public static int NI(Object o, int defaultValue) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(NS(o).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
