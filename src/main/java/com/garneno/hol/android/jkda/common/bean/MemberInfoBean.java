/*
 * Holds a member's profile as Strings: account, name, sex, age and ageStr, salutation, height,
 * weight, birthday, a flag and history fields. Past, operation and allergy history each come in
 * two forms, a plain String and a list of MemberDisease entries, while family history exists only
 * as a list. Setters store values and getters return them as given. Nothing here keeps the string
 * and list forms in step or converts any value.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 成员信息的Bean
 */

public class MemberInfoBean implements Serializable {
    private String healthAccount;
    private String name;
    /**
     * sex is a String here but an int in InquiryerBean.
     */
    private String sex;
    /**
     * age and ageStr are separate fields; neither is derived from birthDay or from the other.
     */
    private String age;
    private String salutation;
    private String height;
    private String weight;
    private String birthDay;
    private String historyAllergic;
    private String historyOperation;
    private String historyPast;
    /**
     * flag is opaque to this class, and no method reads or checks it.
     */
    private String flag;
    private String ageStr;

    public String getHistoryPast() {
        return historyPast;
    }

    public void setHistoryPast(String historyPast) {
        this.historyPast = historyPast;
    }

    /**
     * Getters return the stored list itself, so adding to or removing from a returned list changes
     * this bean.
     */
    private List<MemberDisease> historyPastVoList;
    private List<MemberDisease> historyOperationVoList;
    private List<MemberDisease> historyAllergicVoList;
    /**
     * Family history has no String counterpart, unlike the three lists above.
     */
    private List<MemberDisease> historyFamilyVoList;

    public List<MemberDisease> getHistoryOperationVoList() {
        return historyOperationVoList;
    }

    public void setHistoryOperationVoList(List<MemberDisease> historyOperationVoList) {
        this.historyOperationVoList = historyOperationVoList;
    }

    public List<MemberDisease> getHistoryAllergicVoList() {
        return historyAllergicVoList;
    }

    public void setHistoryAllergicVoList(List<MemberDisease> historyAllergicVoList) {
        this.historyAllergicVoList = historyAllergicVoList;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSalutation() {
        return salutation;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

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

    public List<MemberDisease> getHistoryPastVoList() {
        return historyPastVoList;
    }

    public void setHistoryPastVoList(List<MemberDisease> historyPastVoList) {
        this.historyPastVoList = historyPastVoList;
    }

    public List<MemberDisease> getHistoryFamilyVoList() {
        return historyFamilyVoList;
    }

    public void setHistoryFamilyVoList(List<MemberDisease> historyFamilyVoList) {
        this.historyFamilyVoList = historyFamilyVoList;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }
}
