/*
 * Extends the paged MDSWithPageResult with one data field holding a ListNearPharmacyData object,
 * set and read through plain accessors.
 */
package com.garneno.hol.android.jkda.reconstruction.onehour.bean;

public class ListNearPharmacy extends MDSWithPageResult {
    private ListNearPharmacyData data;

    public ListNearPharmacyData getData() {
        return data;
    }

    public void setData(ListNearPharmacyData data) {
        this.data = data;
    }
}
