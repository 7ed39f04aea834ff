/*
 * Formats and parses numbers for display, either as yuan prices or as plain decimals with trailing
 * zeros removed.
 */
package com.garneno.hol.android.jkda.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtils {

    private NumberUtils() {
        throw new IllegalArgumentException("工具类不能初始化");
    }

    public static DecimalFormat getPriceDecimalFormat() {
        // Each call builds a new instance, so callers can change its digit settings without
        // affecting anyone else.
        return new DecimalFormat("￥###,##0.00");
    }

    public static String getPriceDecimalFormat(double d, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Rounds half up to scale, and shows exactly scale decimals. For example, 12.5 with scale
        // 0 becomes "￥13".
        BigDecimal result_b = BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP);
        DecimalFormat format = getPriceDecimalFormat();
        // Setting both digit limits to scale overrides the two decimals fixed in the pattern. For
        // example, 1234.5 with scale 3 gives "￥1,234.500".
        format.setMinimumFractionDigits(scale);
        format.setMaximumFractionDigits(scale);
        return format.format(result_b);
    }

    public static double getDouble(String str_double) {
        // Empty or unparseable text returns 0, because the NumberFormatException is swallowed.
        double d = 0;
        if (!StringUtils.isEmpty(str_double)) {
            try {
                d = Double.valueOf(str_double);
            } catch (NumberFormatException e) {
            }
        }
        return d;
    }

    public static String getShowDouble(BigDecimal b) {
        // The value is rounded half up to two places and trailing zeros are dropped. For example,
        // 2.50 gives "2.5", while 3.004 rounds to 3.00, which equals its integer part and so shows
        // as "3".
        BigDecimal result_b = b.setScale(2, RoundingMode.HALF_UP);
        BigDecimal int_b = new BigDecimal(result_b.toBigInteger());
        return result_b.compareTo(int_b) != 0 ? result_b.stripTrailingZeros().toPlainString() : int_b.toPlainString();
    }

    public static String getShowDouble(double b, DecimalFormat decimalFormat) {
        // The cast truncates toward zero. For example, 5.0 gives "5", and 5.25 with a null format
        // gives "5.25".
        int int_b = (int) b;
        return b - int_b != 0 ? (null != decimalFormat ? decimalFormat.format(b) : (b + "")) : (int_b + "");
    }

    public static String getShowFloat(float b, DecimalFormat decimalFormat) {
        int int_b = (int) b;
        return b - int_b != 0 ? (null != decimalFormat ? decimalFormat.format(b) : (b + "")) : (int_b + "");
    }
}
