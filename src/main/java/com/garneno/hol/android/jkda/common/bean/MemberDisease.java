/*
 * Holds one history entry as two Strings, diseaseIds and belongCode. diseaseIds is a single
 * string, so any splitting into separate ids is left to callers.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

public class MemberDisease implements Serializable{
    private String diseaseIds;
    private String belongCode;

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
