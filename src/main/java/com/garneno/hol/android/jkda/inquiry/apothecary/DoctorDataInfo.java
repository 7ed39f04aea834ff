/*
 * Plain Serializable record of one list entry, with every field kept as a string, ids and age
 * included. There is no parsing or validation, so callers compare type and read numbers as text.
 */
package com.garneno.hol.android.jkda.inquiry.apothecary;

import java.io.Serializable;

/**
 * A doctor or pharmacist in the search lists; type "3" marks the end-of-list row.
 */
public class DoctorDataInfo implements Serializable {
    /**
     * Doctor id as text; compare it with equals, not as a number.
     */
    private String docid;
    /**
     * Row kind as text; the end-of-list value is compared as a string.
     */
    private String type;
    private String name;
    private String sex;
    /**
     * Age as text, so it holds whatever the server sends, including null.
     */
    private String age;
    private String title;
    private String hospital;
    private String office;
    private String skill;
    private String photo;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
