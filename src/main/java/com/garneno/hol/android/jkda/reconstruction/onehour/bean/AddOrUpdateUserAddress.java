/*
 * Extends MDSResult with one data field holding an OneHourAddress, read and written through plain
 * accessors.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

public class AddOrUpdateUserAddress extends MDSResult {
    private OneHourAddress data;

    public OneHourAddress getData() {
        return data;
    }

    public void setData(OneHourAddress data) {
        this.data = data;
    }
}
