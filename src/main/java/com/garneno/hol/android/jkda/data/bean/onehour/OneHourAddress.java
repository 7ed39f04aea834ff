/*
 * Holds one delivery address of the 1-hour shop: contact name and mobile, the administrative parts
 * province, city and district, the street address with building and a detailed form, map
 * coordinates, and two string flags. Fields stay null or 0 until set.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * A delivery address of the 1-hour shop. gdXcoord is the longitude and gdYcoord the latitude (AMap).
 */
public class OneHourAddress implements Serializable {
    /**
     * A primitive int, so an unset id reads 0.
     */
    private int addrId;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String addr;
    private String building;
    /**
     * Stored separately; nothing here builds it from province, city, district, addr and building,
     * so those parts and this text can differ.
     */
    private String detailedAddress;
    /**
     * Coordinates are primitive doubles, so an unset address reads as longitude 0.0 and latitude
     * 0.0; keep the x/y order, since passing gdYcoord where a longitude is expected swaps the
     * point.
     */
    private double gdXcoord;
    private double gdYcoord;
    private String isShipping;  // "1": a pharmacy delivers to this address
    /**
     * A string flag like isShipping, so compare its text rather than treat it as a boolean.
     */
    private String isDefault;

    public int getAddrId() {
        return addrId;
    }

    public void setAddrId(int addrId) {
        this.addrId = addrId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public double getGdXcoord() {
        return gdXcoord;
    }

    public void setGdXcoord(double gdXcoord) {
        this.gdXcoord = gdXcoord;
    }

    public double getGdYcoord() {
        return gdYcoord;
    }

    public void setGdYcoord(double gdYcoord) {
        this.gdYcoord = gdYcoord;
    }

    public String getIsShipping() {
        return isShipping;
    }

    public void setIsShipping(String isShipping) {
        this.isShipping = isShipping;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
