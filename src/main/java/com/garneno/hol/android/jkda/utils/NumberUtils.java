/*
 * Formats prices with a ￥ prefix and thousands grouping, and parses strings to double, falling
 * back to 0 when a string is empty or unparsable. It also renders BigDecimals rounded to two
 * places, dropping the fraction when it is zero.
 */
package com.garneno.hol.android.jkda.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字处理的工具类
 *
 */
public class NumberUtils {

    private NumberUtils() {
        throw new IllegalArgumentException("工具类不能初始化");
    }

    public static DecimalFormat getPriceDecimalFormat() {
        // A new instance is returned per call, because callers such as the overload below change
        // its fraction digits.
        return new DecimalFormat("￥###,##0.00");
    }

    /**
     *
     * @param d 要格式化的数值
     * @param scale 保留几位小数（必选）,四舍五入
     * @return 返回字符串
     */
    public static String getPriceDecimalFormat(double d, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // new BigDecimal(double) keeps the exact binary value, so 2.675 at scale 2 becomes 2.67.
        // By contrast, 1234.5 at scale 0 rounds up to 1235 and formats as ￥1,235.
        BigDecimal b = new BigDecimal(d);
        //四舍五入,保留scale位小数
        BigDecimal result_b = b.setScale(scale,BigDecimal.ROUND_HALF_UP);
        DecimalFormat format = getPriceDecimalFormat();
        format.setMinimumFractionDigits(scale);
        format.setMaximumFractionDigits(scale);
        return format.format(result_b);
    }

    public static double getDouble(String str_double) {
        double d = 0;
        if (!StringUtils.isEmpty(str_double)) {
            try {
                d = Double.valueOf(str_double);
            } catch (NumberFormatException e) {
            }
        }
        return d;
    }
    //小数部分不为零时保留小数，否则只显示整数
    public static String  getShowDouble(BigDecimal b){
        //四舍五入,保留两位小数
        BigDecimal result_b = b.setScale(2,BigDecimal.ROUND_HALF_UP);
        BigDecimal int_b=new BigDecimal(result_b.toBigInteger());//获取整数
        // For example, 2.004 rounds to 2.00, which equals 2 and shows as "2", while 1.5 becomes
        // 1.50 and shows as "1.5".
        return result_b.compareTo(int_b)!=0?result_b.stripTrailingZeros().toPlainString():int_b.toPlainString();
    }

}
