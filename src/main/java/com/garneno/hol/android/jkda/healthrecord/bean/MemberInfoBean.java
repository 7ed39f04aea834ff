/*
 * Describes one family member's profile: identity, body measures, birthday and medical history.
 * History is held twice, as plain strings and as MemberDisease lists, and family history only as a
 * list. Every value is a string or list passed through getters and setters without conversion, so
 * age, height and weight stay as text. The class implements Serializable, and so does
 * MemberDisease, so the whole bean, lists included, can be serialized. No serialVersionUID is
 * declared, so the default computed one applies.
 */
package com.garneno.hol.android.jkda.healthrecord.bean;

import java.io.Serializable;
import java.util.List;

public class MemberInfoBean implements Serializable{


    /**
     * 会员号
     */
    private String healthAccount;

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别
     */
    private String sex;

    /**
     * 年龄
     */
    private String age;

    /**
     * 称呼
     */
    private String salutation;

    /**
     * 身高
     */
    private String height;

    /**
     * 体重
     */
    private String weight;

    /**
     * 生日
     */
    private String birthDay;

    /**
     * 过敏史
     */
    private String historyAllergic;

    /**
     * 手术史
     */
    private String historyOperation;

    /**
     * 历史疾病
     */
    private String historyPast;

    /**
     * 历史疾病对象
     */
    private List<MemberDisease> historyPastVoList;

    /**
     * 手术史对象
     */
    private List<MemberDisease> historyOperationVoList;

    /**
     * 过敏史对象
     */
    private List<MemberDisease> historyAllergicVoList;

    /**
     * 家族病史
     */
    private List<MemberDisease> historyFamilyVoList;

    /**
     * 该用户在数据库中的现状标志
     */
    private String flag;

    /**
     * Has no doc comment, and nothing here derives it from age or birthDay; it is only set and
     * read through its accessors.
     */
    private String ageStr;

    public String getHistoryPast() {
        return historyPast;
    }

    public void setHistoryPast(String historyPast) {
        this.historyPast = historyPast;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this bean; the other
     * list getters behave the same way.
     */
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
