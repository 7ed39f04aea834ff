/*
 * Extends MDSResult with a data list of OneHourAddress entries, returned as stored and null until
 * set.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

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
