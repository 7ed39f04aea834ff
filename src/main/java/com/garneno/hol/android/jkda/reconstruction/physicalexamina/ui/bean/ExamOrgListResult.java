/*
 * Adds a list of ExamOrg entries to the shared PEResult fields.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

import java.util.List;

public class ExamOrgListResult extends PEResult {

    private List<ExamOrg> data;

    /**
     * Returns the stored list itself, which is null until setData is called.
     */
    public List<ExamOrg> getData() {
        return data;
    }

    public void setData(List<ExamOrg> data) {
        this.data = data;
    }
}
