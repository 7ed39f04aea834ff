/*
 * Pairs a dictionary entry's id and name with a selection flag that setSel can toggle.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 疾病字典的一项；sel 为界面选中状态
 */
public class DiseaseListItem implements Serializable {
    private String diseaseId;
    private String diseaseName;
    /**
     * Starts false, so a newly built item counts as unselected. The flag lives on the object
     * itself, so sharing one item across lists shares its selection.
     */
    private boolean sel;

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
