/*
 * Holds one case record as plain fields with get and set pairs: ids and kinds as ints, and names,
 * hospital, visit time and url as text.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * One medical case record attached to a question (caseType 1 case, 2 prescription, 3 check-up, 4 lab sheet).
 */
public class CaseBean implements Serializable {
    private int caseId;
    /**
     * Plain int; values outside 1 to 4 are stored without complaint, and a new instance holds 0,
     * which matches none of the listed kinds.
     */
    private int caseType;
    /**
     * Kept apart from caseType; nothing here links the two, so set each on its own.
     */
    private int type;
    private String caseName;
    private String courseName;
    private String hospital;
    /** 就诊时间 */
    private String jzsj;
    /**
     * Stored as given; nothing here checks or builds it.
     */
    private String url;

    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getCaseType() {
        return caseType;
    }

    public void setCaseType(int caseType) {
        this.caseType = caseType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getJzsj() {
        return jzsj;
    }

    public void setJzsj(String jzsj) {
        this.jzsj = jzsj;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
