/*
 * Adds a list of PEPostCreateData entries, each holding two order numbers, to what PEResult
 * carries; the list comes back as stored, not copied.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.util.List;

public class PEPostCreate extends PEResult {

    private List<PEPostCreateData> data;

    public List<PEPostCreateData> getData() {
        return data;
    }

    public void setData(List<PEPostCreateData> data) {
        this.data = data;
    }
}
