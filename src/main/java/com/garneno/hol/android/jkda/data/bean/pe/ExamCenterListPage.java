/*
 * Holds one examination centre as shown in a list: its names, contact details, location, opening
 * times, booking lead time, description and its packages. Every field except expand is plain data
 * with a getter and setter. expand is display state kept on the same object, so it goes along
 * whenever the centre is serialized or passed on.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;
import java.util.List;

/**
 * An examination centre with its packages.
 */
public class ExamCenterListPage implements Serializable {
    private String examCenterId;
    private String examCenterName;
    private String orgName;
    private String address;
    private String telephone;
    private String imgUrl;
    /**
     * Both coordinates are text, so they must be parsed before numeric use. Double.parseDouble
     * throws NullPointerException on null and NumberFormatException on empty text.
     */
    private String jd;  // longitude
    private String wd;  // latitude
    private String week;  // opening days
    private String hour;  // opening hours
    /**
     * aheadDay is text too, so a lead of 3 days arrives as "3" and needs parsing before any date
     * arithmetic.
     */
    private String aheadDay;  // days to book ahead
    private String des;
    /**
     * packageList stays null until set, so code that reads its size has to check for null first.
     */
    private List<PackageData> packageList;
    /**
     * expand defaults to false, so a newly built centre starts with its packages collapsed.
     */
    private boolean expand;  // the app shows all packages of this centre

    public String getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(String examCenterId) {
        this.examCenterId = examCenterId;
    }

    public String getExamCenterName() {
        return examCenterName;
    }

    public void setExamCenterName(String examCenterName) {
        this.examCenterName = examCenterName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getAheadDay() {
        return aheadDay;
    }

    public void setAheadDay(String aheadDay) {
        this.aheadDay = aheadDay;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public List<PackageData> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageData> packageList) {
        this.packageList = packageList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
