/*
 * Bundles a pharmacy id with a list of cart requests for a cart submission.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

public class MDSSubmitPrepareCart {

    private  String pharmacyId;

    /**
     * These accessors use the name listCartRequests but read and write the listCart field, and
     * they hand back the same list reference without copying.
     */
    public List<MDSGetCart4DataObjectListCartRequest> getListCartRequests() {
        return listCart;
    }

    public void setListCartRequests(List<MDSGetCart4DataObjectListCartRequest> listCartRequests) {
        this.listCart = listCartRequests;
    }

    private List<MDSGetCart4DataObjectListCartRequest> listCart;

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }
}
