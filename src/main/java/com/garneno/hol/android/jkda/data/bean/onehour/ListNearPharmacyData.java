/*
 * Wraps the list of nearby pharmacies as Pharmacy entries; the list is null when never set.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.util.List;

public class ListNearPharmacyData implements Serializable {
    private List<Pharmacy> pharmacy;

    public List<Pharmacy> getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(List<Pharmacy> pharmacy) {
        this.pharmacy = pharmacy;
    }
}
