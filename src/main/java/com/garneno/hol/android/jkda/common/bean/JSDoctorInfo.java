package com.garneno.hol.android.jkda.common.bean;

/**
 * The doctor that the disease detail page asks to consult (JSON from the page's callDoctor):
 * isSigned 2 means the user has signed this doctor, so the chat opens directly.
 */
public class JSDoctorInfo {

    private String docId;
    private String operatorId;
    private String name;
    private int isSigned;
    private String diseaseId;
    private String diseaseName;
    private String diseaseContent;
    private String url;

    public String getDocId() {
        return docId;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getName() {
        return name;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public String getDiseaseContent() {
        return diseaseContent;
    }

    public String getUrl() {
        return url;
    }
}
