/*
 * Entry of GetHotDepartmentAskBean's data list. It defines no ordering, so ranking by askNum is
 * left to whoever shows it.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * A department with its number of questions.
 */
public class GetHotDepartmentAskDataBean implements Serializable {
    /**
     * departmentId is a string while askNum is an int; askNum reads 0 if never set.
     */
    private String departmentId;
    private String departmentName;
    private int askNum;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getAskNum() {
        return askNum;
    }

    public void setAskNum(int askNum) {
        this.askNum = askNum;
    }

}
