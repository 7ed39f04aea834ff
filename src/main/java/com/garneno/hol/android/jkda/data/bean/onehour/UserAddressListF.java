/*
 * Adds a list of OneHourAddress entries to what MDSResult carries; getData hands back the stored
 * list itself, not a copy.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

public class UserAddressListF extends MDSResult {

    private List<OneHourAddress> data;

    public List<OneHourAddress> getData() {
        return data;
    }

    public void setData(List<OneHourAddress> data) {
        this.data = data;
    }
}
