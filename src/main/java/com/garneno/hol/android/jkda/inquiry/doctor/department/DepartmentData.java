/*
 * Serializable department record read from the server list; departId and parentId link the two
 * levels.
 */
package com.garneno.hol.android.jkda.inquiry.doctor.department;

import java.io.Serializable;

/**
 * A department; parentId 0 for a top-level one.
 */
public class DepartmentData implements Serializable {
    private int departId;
    /**
     * Matched against another entry's departId to find its children; 0 marks a top-level
     * department.
     */
    private int parentId;
    private String departName;

    public int getDepartId() {
        return departId;
    }

    public void setDepartId(int departId) {
        this.departId = departId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

}
