/*
 * Serializable holder for one medicine the user currently takes. It keeps an id, the drug's name,
 * its dosage, the disease it is taken for and a picture path, all as strings with plain getters
 * and setters.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 正在服用的一种药
 */
public class UsingDrugsBean implements Serializable {
    private String currentId;
    private String drugName;
    private String dosage;
    private String forDisease;
    private String picPath;

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getForDisease() {
        return forDisease;
    }

    public void setForDisease(String forDisease) {
        this.forDisease = forDisease;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        // The path is stored as given, and nothing here checks that it points to a file.
        this.picPath = picPath;
    }
}
