/*
 * Holds member profile fields as Strings on top of DiseasesMemberBean, starting each one except
 * healthAccount at an empty string, so getters return "" instead of null before any setter runs.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.garneno.hol.android.jkda.common.utils.StringUtils;

public class UpdateMemberBean extends DiseasesMemberBean {

    /**
     * healthAccount : 10034100
     * sex : 1
     * birthDay : 2011-11-01
     * salutation : 孙子
     * height : 170.0
     * weight : 68.0
     * phoneNumber : null
     */

    private String healthAccount;
    private String name = "";
    private String sex = "";
    private String birthDay = "";
    private String salutation = "";
    private String height = "";
    private String weight = "";
    private String headImg = "";

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        // Text that StringUtils.isEmpty reports as empty is stored as "", while other text is
        // stored unchanged; setHeight and setWeight do the same.
        this.headImg = StringUtils.isEmpty(headImg) ? "" : headImg;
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
        // Assigns directly, unlike setHeadImg, so a null argument replaces the empty default with
        // null; setSex, setBirthDay and setSalutation behave the same.
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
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
        // Height stays text, so the sample 170.0 must be parsed before arithmetic.
        this.height = StringUtils.isEmpty(height) ? "" : height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = StringUtils.isEmpty(weight) ? "" : weight;
    }
}
