package com.garneno.hol.android.jkda.utils.db;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Lenient conversions of values read from the database, the server or the screen: null or text
 * that does not parse gives 0 / "" / false.
 */
public class Conv {

    public static int NI(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return Integer.parseInt(NS(o).trim());
        } catch (NumberFormatException e) {
            // a whole number too long for an int narrows as Java narrows a long: its low 32 bits
            try {
                return new BigInteger(NS(o).trim()).intValue();
            } catch (NumberFormatException notWhole) {
                return (int) ND(o);
            }
        }
    }

    public static long NL(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return Long.parseLong(NS(o).trim());
        } catch (NumberFormatException e) {
            return (long) ND(o);
        }
    }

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

    public static double ND(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(NS(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float NDFloat(Object o) {
        return (float) ND(o);
    }

    public static String NS(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * true for Boolean true, "true" (any case) and a non-zero number.
     */
    public static Boolean NB(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        String s = NS(o).trim();
        return "true".equalsIgnoreCase(s) || ND(s) != 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") to seconds since 1970; 0 if it does not parse.
     */
    public static long dataTimeToTimespan(String dateTime) {
        String pattern = dateTime != null && dateTime.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateTime.trim()).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
