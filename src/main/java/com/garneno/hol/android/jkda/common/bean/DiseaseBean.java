/*
 * Holds one disease entry as plain mutable fields: its id, name, time text, and a family-history
 * flag kept as a string.
 */
package com.garneno.hol.android.jkda.common.bean;

public class DiseaseBean {

    private int diseaseId;
    private String diseaseName;
    private String diseaseTime;
    private String isFamilyHistory;//是否遗传家族病

    public int getDiseaseId() {
        return diseaseId;
    }
    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }
    public String getDiseaseTime() {
        return diseaseTime;
    }
    public void setDiseaseTime(String diseaseTime) {
        this.diseaseTime = diseaseTime;
    }
    public String getIsFamilyHistory() {
        return isFamilyHistory;
    }
    public void setIsFamilyHistory(String isFamilyHistory) {
        this.isFamilyHistory = isFamilyHistory;
    }
    public String getDiseaseName() {
        return diseaseName;
    }
    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
    /**
     * Prints the id, time and family-history flag inside braces, with the string values in single
     * quotes; the name is not part of the output.
     */
    @Override
    public String toString() {
        return "{diseaseId=" + diseaseId +
                ", diseaseTime='" + diseaseTime + '\'' +
                ", isFamilyHistory='" + isFamilyHistory + '\'' +
                '}';
    }
}
