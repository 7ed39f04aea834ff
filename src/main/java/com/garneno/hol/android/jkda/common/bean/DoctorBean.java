/*
 * Holds a doctor's profile in fields filled through setters. docId identifies the doctor, the
 * other strings carry name, photo, department, rank, hospital, good and brief, and two int
 * counters carry the totals noted below.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A doctor as the comment and doctor-detail replies carry it.
 */
public class DoctorBean implements Serializable {
    /**
     * An int here, while DoctorMainInfo keeps its docId as a String, so an id moving between the
     * two beans needs conversion.
     */
    private int docId;
    private String name;
    /**
     * Kept as the string given; nothing here checks its form.
     */
    private String photo;
    private String department;
    private String rank;
    private String hospital;
    private String good;
    private String brief;
    /** 好评数 */
    private int countHp;
    /** 回复数 */
    private int countAll;

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Returns 0 when never set, since int fields default to 0, so a missing count and a real zero
     * look the same.
     */
    public int getCountHp() {
        return countHp;
    }

    public void setCountHp(int countHp) {
        this.countHp = countHp;
    }

    public int getCountAll() {
        return countAll;
    }

    public void setCountAll(int countAll) {
        this.countAll = countAll;
    }

}
