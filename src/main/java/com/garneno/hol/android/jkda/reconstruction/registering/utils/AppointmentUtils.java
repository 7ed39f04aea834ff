/*
 * Builds display strings for the registering flow. getClinicDate joins the schedule day with
 * either the shift text or a computed weekday plus the given week name. getPatientCardId masks
 * part of a card number unless show is true.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.utils;

import com.garneno.hol.android.jkda.common.utils.DateUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

public class AppointmentUtils {
    /**
     * 获取准确的就诊时间
     *
     * @param day      排班日期
     * @param weekName 星期
     * @param cperiods 挂号班次
     */
    public static String getClinicDate(String day, String weekName, String cperiods) {
        String date = "";
        try {
            // Slashes become dashes, so DateUtil.dayForWeek below parses the same day string. The
            // result starts with a space.
            day = day.replace("/", "-");
            date = " " + day;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(cperiods) && !cperiods.contains("null") && !cperiods.contains("NULL")) {

            if (cperiods.equals(weekName)) {
                date += "  " + cperiods;

            } else {
                // The week name is removed from the shift text, so it isn't shown twice.
                date += "  " + cperiods.replace(weekName, "");
            }
        } else {
            try {
                String week = DateUtil.getWeek(DateUtil.dayForWeek(day));
                date += " " + week;
            } catch (Exception e) {

            }
            date += " " + weekName;
        }
        return date;
    }

    public static String getPatientCardId(String cardid, boolean show) {
        String result = cardid;
        if (!show) {
            result = StringUtils.getReplaceText(cardid, 3, cardid.length() - 4, "*");
        }
        return result;
    }
}
