/*
 * Adds a list of PECity entries to what PEResult carries.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.util.List;

public class PECityResult extends PEResult {

    /**
     * Package-private, unlike the sibling result classes, so code in this package can read or
     * replace the list without the accessors.
     */
    List<PECity> data;

    public List<PECity> getData() {
        return data;
    }

    public void setData(List<PECity> data) {
        this.data = data;
    }
}
