package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

import java.util.List;

/**
 * Extends PEResult with a list of PECity entries.
 */
public class PECityResult extends PEResult {

    /**
     * Package-private, so classes in this package can read it without the accessors. It is null
     * until set.
     */
    List<PECity> data;

    public List<PECity> getData() {
        return data;
    }

    public void setData(List<PECity> data) {
        this.data = data;
    }

}
