/*
 * Top level of a nested grouping. Each Lists holds a yearStr label and its Y_Lists. Each Y_Lists
 * holds M_Lists, and each M_Lists holds Pro_list entries.
 */
package com.garneno.hol.android.jkda.activity.structing.medialDetail;

import java.util.List;

public class Lists {
    private List<Y_Lists> y_list;
    private String yearStr;

    public List<Y_Lists> getY_list() {
        return y_list;
    }

    public void setY_list(List<Y_Lists> y_list) {
        this.y_list = y_list;
    }

    public String getYearStr() {
        return yearStr;
    }

    public void setYearStr(String yearStr) {
        this.yearStr = yearStr;
    }
}
