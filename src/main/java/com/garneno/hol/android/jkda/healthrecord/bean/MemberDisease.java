/*
 * Holds one history entry as a belong code and a diseaseIds string. MemberInfoBean keeps lists of
 * these for past, operation, allergy and family history. Being Serializable lets it travel with
 * that bean.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.io.Serializable;

/**
 * 历史疾病
 */
public class MemberDisease implements Serializable{

    /**
     * 疾病归属编码
     */
    private String belongCode;

    /**
     * 疾病编码
     */
    private String diseaseIds;

    public String getDiseaseIds() {
        return diseaseIds;
    }

    public void setDiseaseIds(String diseaseIds) {
        this.diseaseIds = diseaseIds;
    }

    public String getBelongCode() {
        return belongCode;
    }

    public void setBelongCode(String belongCode) {
        this.belongCode = belongCode;
    }
}
