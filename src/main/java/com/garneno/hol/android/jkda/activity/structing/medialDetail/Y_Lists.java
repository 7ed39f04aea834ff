/*
 * Second level of the nesting. It holds a monthStr label and the M_Lists under it, and is itself
 * held in a Lists' y_list. The list is stored as given, so null stays null.
 */
package com.garneno.hol.android.jkda.activity.structing.medialDetail;

import java.util.List;

public class Y_Lists {
    private List<M_Lists> m_list;
    private String monthStr;

    public List<M_Lists> getM_list() {
        return m_list;
    }

    public void setM_list(List<M_Lists> m_list) {
        this.m_list = m_list;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }
}
