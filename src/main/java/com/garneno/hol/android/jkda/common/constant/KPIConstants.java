/*
 * Holds float lower and upper bounds for health indicators, and "#RRGGBB" color strings in a _LINE
 * and _CYCLE pair per indicator, with ABNORMAL as the out-of-range color. Every indicator that has
 * colors uses the same value for its line and its cycle. Which bound applies, and whether
 * comparisons are inclusive, is left to the calling code.
 */
package com.garneno.hol.android.jkda.common.constant;

public class KPIConstants {
    //血压
    public static final float S_KPI_SSY_HIGH = 119f;
    public static final float S_KPI_SSY_LOW = 90f;
    /**
     * The same layout as above: 60–79 and 80–89, so a value like 79.5 falls between the two bands.
     */
    public static final float S_KPI_SZY_HIGH = 79f;
    public static final float S_KPI_SZY_LOW = 60f;
    public static final float S_KPI_SSY_NORMAL_HIGH = 139f;
    public static final float S_KPI_SSY_NORMAL_LOW = 120f;
    public static final float S_KPI_SZY_NORMAL_HIGH = 89f;
    public static final float S_KPI_SZY_NORMAL_LOW = 80f;
    public static final String S_COLOR_SSY_CYCLE = "#28c4af";
    public static final String S_COLOR_SSY_LINE = "#28c4af";
    public static final String S_COLOR_SZY_CYCLE = "#64b5f6";
    public static final String S_COLOR_SZY_LINE = "#64b5f6";
    //脉率
    public static final float S_KPI_HEART_HIGH = 100f;
    public static final float S_KPI_HEART_LOW = 60f;
    /**
     * Female and male share the lower bound 90 and differ only in the upper bound (350 versus
     * 420), so the caller must choose by sex.
     */
    public static final float S_KPI_NS_FEMALE_HIGH = 350f;
    public static final float S_KPI_NS_FEMALE_LOW = 90f;
    public static final float S_KPI_NS_MALE_HIGH = 420f;
    public static final float S_KPI_NS_MALE_LOW = 90f;
    /**
     * One lower bound (3.9) and two upper bounds: a reading of 7.0 is above S_KPI_XT_HIGH1 (6.1)
     * but not above S_KPI_XT_HIGH2 (7.8).
     */
    public static final float S_KPI_XT_HIGH1 = 6.1f;
    public static final float S_KPI_XT_HIGH2 = 7.8f;
    public static final float S_KPI_XT_LOW = 3.9f;

    public static final String S_COLOR_NS_LINE = "#28c4af";
    public static final String S_COLOR_NS_CYCLE = "#28c4af";
    /**
     * Male range 0.8–0.94 and female range 0.67–0.79 don't overlap, so 0.8 is inside the male
     * range but above the female upper bound.
     */
    public static final float S_KPI_YTB_MALE_HIGH = 0.94f;
    public static final float S_KPI_YTB_MALE_LOW = 0.8f;
    public static final float S_KPI_YTB_FEMALE_HIGH = 0.79f;
    public static final float S_KPI_YTB_FEMALE_LOW = 0.67f;
    public static final String S_COLOR_YTB_LINE = "#28c4af";
    public static final String S_COLOR_YTB_CYCLE = "#28c4af";
    //总胆固醇 mmmol/l下
    public static final float S_KPI_TC_HIGH = 5.17f;
    public static final float S_KPI_TC_LOW = 2.8f;
    public static final String S_COLOR_TC_LINE = "#64b5f6";
    public static final String S_COLOR_TC_CYCLE = "#64b5f6";
    //甘油三脂 mmmol/l下
    public static final float S_KPI_TG_HIGH = 1.69f;
    public static final float S_KPI_TG_LOW = 0.56f;
    public static final String S_COLOR_TG_LINE = "#8b77fb";
    public static final String S_COLOR_TG_CYCLE = "#8b77fb";
    //高密度脂蛋白 mmmol/l下
    public static final float S_KPI_HDL_HIGH = 1.53f;
    public static final float S_KPI_HDL_LOW = 1.04f;
    public static final String S_COLOR_HDL_LINE = "#4bcdfd";
    public static final String S_COLOR_HDL_CYCLE = "#4bcdfd";
    //低密度脂蛋白 mmmol/l下
    public static final float S_KPI_LDL_HIGH = 3.37f;
    public static final String S_COLOR_LDL_LINE = "#f58100";
    public static final String S_COLOR_LDL_CYCLE = "#f58100";
    //BMI
    public static final float S_KPI_BMI_LOW = 18.5f;
    /**
     * S_KPI_BMI_HIGH and S_KPI_BMI_OVER are both 23.9, so a BMI of 24.0 exceeds both and the two
     * checks give the same answer.
     */
    public static final float S_KPI_BMI_HIGH = 23.9f;
    public static final float S_KPI_BMI_OVER = 23.9f;
    public static final String S_COLOR_BMI_LINE = "#28c4af";
    public static final String S_COLOR_BMI_CYCLE = "#28c4af";
    //异常值 红色
    public static final String ABNORMAL = "#ff5b47";

}
