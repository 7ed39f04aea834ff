/*
 * A serializable holder for a family member's medical history, all kept as strings: allergy,
 * surgery and other past history, the family history list, and a second set of VoList strings for
 * the same three kinds.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

public class DiseasesMemberBean implements Serializable{

    //家属过敏病史 String类型
    private String historyAllergic = "";
    //家属手术病史 String类型
    private String historyOperation = "";
    //家属期他病史 String类型
    private String historyPast = "";
    //家属病史 默认为"[]"
    private String historyFamilylist = "[]";


    //家属过敏病史 String 类型
    private String historyAllergicVoList;
    //家属期他病史 String 类型
    private String historyPastVoList;
    //家属手术病史 String 类型
    private String historyOperationVoList;


    public String getHistoryAllergic() {
        return historyAllergic;
    }

    public void setHistoryAllergic(String historyAllergic) {
        this.historyAllergic = historyAllergic;
    }

    public String getHistoryOperation() {
        return historyOperation;
    }

    public void setHistoryOperation(String historyOperation) {
        this.historyOperation = historyOperation;
    }

    public String getHistoryPast() {
        return historyPast;
    }

    public void setHistoryPast(String historyPast) {
        this.historyPast = historyPast;
    }

    /**
     * The setters accept any value, including null; nothing here checks that the text is in list
     * form.
     */
    public String getHistoryFamilylist() {
        return historyFamilylist;
    }

    public void setHistoryFamilylist(String historyFamilylist) {
        this.historyFamilylist = historyFamilylist;
    }

    /**
     * Unlike the fields above, the three VoList fields have no initializer, so their getters
     * return null until they are set.
     */
    public String getHistoryAllergicVoList() {
        return historyAllergicVoList;
    }

    public void setHistoryAllergicVoList(String historyAllergicVoList) {
        this.historyAllergicVoList = historyAllergicVoList;
    }

    public String getHistoryPastVoList() {
        return historyPastVoList;
    }

    public void setHistoryPastVoList(String historyPastVoList) {
        this.historyPastVoList = historyPastVoList;
    }

    public String getHistoryOperationVoList() {
        return historyOperationVoList;
    }

    public void setHistoryOperationVoList(String historyOperationVoList) {
        this.historyOperationVoList = historyOperationVoList;
    }
}
