/*
 * Holds one person's profile as a Serializable value object. It stores the strings jkbgNum,
 * bldaNum, tjNum and inquiryerId, plus name, sex, age, telephone, headImg, bim, salutation, two
 * health account strings, body measures, birthday, a month count and an attached UpdateMemberBean.
 * Every setter stores its argument as given and every getter returns the stored field, with no
 * checks, conversion or derived values. Most values are Strings, while sex and month are ints that
 * default to 0 when never set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

public class InquiryerBean implements Serializable {

    private String jkbgNum;
    private String bldaNum;
    private String tjNum;
    private String name;
    /**
     * An int here, while MemberInfoBean keeps sex as a String, so copying between the two needs a
     * conversion.
     */
    private int sex;
    /**
     * age is a String, so no arithmetic or range check applies to it; month is a separate int
     * field.
     */
    private String age;
    private String inquiryerId;
    private String telephone;
    /**
     * The getter returns the same object that was set, so changes made through either reference
     * are shared.
     */
    private UpdateMemberBean diseasesMemberBean;
    private int month;
    /**
     * Separate from healthAccount below; the two are set and read independently, and nothing keeps
     * them equal.
     */
    private String inquiryerHealthAccount;
    private String headImg;
    private String bim;
    private String salutation;
    private String healthAccount;
    /**
     * weight, height and birthDay are raw Strings in whatever format the caller supplies.
     */
    private String weight;
    private String birthDay;
    private String height;

    public UpdateMemberBean getDiseasesMemberBean() {
        return diseasesMemberBean;
    }

    public void setDiseasesMemberBean(UpdateMemberBean diseasesMemberBean) {
        this.diseasesMemberBean = diseasesMemberBean;
    }

    public String getInquiryerHealthAccount() {
        return inquiryerHealthAccount;
    }

    public void setInquiryerHealthAccount(String inquiryerHealthAccount) {
        this.inquiryerHealthAccount = inquiryerHealthAccount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setBim(String bim) {
        this.bim = bim;
    }

    public String getBim() {
        return bim;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getBldaNum() {
        return bldaNum;
    }

    public void setBldaNum(String bldaNum) {
        this.bldaNum = bldaNum;
    }

    public String getJkbgNum() {
        return jkbgNum;
    }

    public void setJkbgNum(String jkbgNum) {
        this.jkbgNum = jkbgNum;
    }

    public String getTjNum() {
        return tjNum;
    }

    public void setTjNum(String tjNum) {
        this.tjNum = tjNum;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getInquiryerId() {
        return inquiryerId;
    }

    public void setInquiryerId(String inquiryerId) {
        this.inquiryerId = inquiryerId;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
