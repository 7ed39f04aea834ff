/*
 * Paged result from MDSWithPageResult whose payload is a list of OneHourOrder entries, stored and
 * returned as given.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

public class OneHourListOrder extends MDSWithPageResult {

    private List<OneHourOrder> data;

    public List<OneHourOrder> getData() {
        return data;
    }

    public void setData(List<OneHourOrder> data) {
        this.data = data;
    }
}
