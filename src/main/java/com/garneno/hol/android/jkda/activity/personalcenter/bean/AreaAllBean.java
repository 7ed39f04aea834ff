package com.garneno.hol.android.jkda.activity.personalcenter.bean;

import java.io.Serializable;

/**
 * One area of the address picker (province, city or district): its code and name.
 */
public class AreaAllBean implements Serializable {
    private int areaCode;
    private String areaName;

    public AreaAllBean(int areaCode, String areaName) {
        this.areaCode = areaCode;
        this.areaName = areaName;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
