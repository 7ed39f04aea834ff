/*
 * Carries the detail payload as plain fields with accessors. The two times are kept as the strings
 * received, with no parsing and no check that one comes before the other.
 */
package com.garneno.hol.android.jkda.activity.structing.medialDetail;

import java.io.Serializable;
import java.util.List;

/**
 * 病历详情：病历名、初诊和末次时间、按年-月-项目分组的单据
 */
public class MedicalDetailData implements Serializable {
    private String courseName;
    private String firstTime;
    private String lastTime;
    private List<Lists> lists;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(String firstTime) {
        this.firstTime = firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this bean; it
     * is null until setLists is called.
     */
    public List<Lists> getLists() {
        return lists;
    }

    public void setLists(List<Lists> lists) {
        this.lists = lists;
    }
}
