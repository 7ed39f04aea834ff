/*
 * Groups a structuring id and a name with a list of PicsBean entries, as a mutable holder with no
 * checks. Unlike HealthReportBean it is not Serializable.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class HealthReportData {

    private String structuring_id;
    private String name;
    private List<PicsBean> list;

    public String getStructuring_id() {
        return structuring_id;
    }

    public void setStructuring_id(String structuring_id) {
        this.structuring_id = structuring_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PicsBean> getList() {
        return list;
    }

    public void setList(List<PicsBean> list) {
        // The caller's list is kept by reference, not copied.
        this.list = list;
    }

}
