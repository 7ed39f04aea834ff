/*
 * Plain holder for one health report: its structuring id, a name and a list of PicsBean images,
 * with getters and setters only.
 */
package com.garneno.hol.android.jkda.activity.healthreport;

import java.util.List;

public class HealthReportData {

    private String structuring_id;
    private String name;
    /**
     * Null until it is set, because no empty list is created here.
     */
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
        this.list = list;
    }

}
