/*
 * Keeps every field as a String, docId and type included, so ids and type codes are compared as
 * text rather than as numbers.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A doctor or pharmacist in the legacy doctor list; type "3" marks the end-of-list row.
 */
public class DoctorMainInfo implements Serializable {
    /**
     * A String here, unlike DoctorBean.docId, which is an int.
     */
    private String docId;
    /**
     * Compared as text, "3" and the number 3 differ. A check for the end-of-list row must use
     * "3".equals(type), which also returns false when type is null.
     */
    private String type;
    private String name;
    /**
     * Holds the head image address exactly as given.
     */
    private String headImgUrl;
    private String hospital;
    private String sections;
    private String jobTitle;
    private String specialty;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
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

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

}
