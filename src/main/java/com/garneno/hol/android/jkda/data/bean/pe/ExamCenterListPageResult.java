/*
 * Adds one page of centres and a total count to what PEResult carries.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;
import java.util.List;

public class ExamCenterListPageResult extends PEResult implements Serializable {
    /**
     * count can exceed data.size(), as with 25 in count and 10 in data.
     */
    private int count;  // number of centres on all pages
    private List<ExamCenterListPage> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ExamCenterListPage> getData() {
        return data;
    }

    public void setData(List<ExamCenterListPage> data) {
        this.data = data;
    }
}
