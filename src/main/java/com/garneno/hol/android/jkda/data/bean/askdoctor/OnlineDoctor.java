/*
 * Holds one on-duty doctor with getters and setters. Its fields overlap AttentionDoctor's (docId,
 * operatorId, name), but it uses headImgUrl, sections and jobTitle where that class has photo,
 * department and rank.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * A doctor on duty for video consultation.
 */
public class OnlineDoctor implements Serializable {
    private int docId;
    /**
     * docType is a plain int code with no values defined in this class; it reads 0 if never set.
     */
    private int docType;
    /**
     * operatorId is a string while docId is an int, so the two ids cannot be compared directly.
     */
    private String operatorId;
    private String name;
    private String headImgUrl;
    private String sections;
    private String jobTitle;

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

}
