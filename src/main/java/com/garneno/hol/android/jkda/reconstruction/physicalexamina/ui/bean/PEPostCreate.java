/*
 * Result type that extends PEResult with a list of PEPostCreateData, each carrying a pair of order
 * numbers.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

import java.util.List;

/**
 * Description:体检提交订单信息result
 */

public class PEPostCreate extends PEResult {

    /**
     * Held as a list rather than a single entry. It is null until setData is called.
     */
    private List<PEPostCreateData> data;

    public List<PEPostCreateData> getData() {
        return data;
    }

    public void setData(List<PEPostCreateData> data) {
        this.data = data;
    }
}
