/*
 * Adds a list of ExamOrg entries to PEResult; the list is returned as stored and is null until
 * setData runs.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.util.List;

public class ExamOrgListResult extends PEResult {
    private List<ExamOrg> data;

    public List<ExamOrg> getData() {
        return data;
    }

    public void setData(List<ExamOrg> data) {
        this.data = data;
    }
}
