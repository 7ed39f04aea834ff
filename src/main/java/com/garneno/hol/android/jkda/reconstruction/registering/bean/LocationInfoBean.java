/*
 * Holds a province, a city and a POI id as plain strings with getters and setters. Because it is
 * Serializable, it can travel as one Intent or Bundle extra.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.bean;

import java.io.Serializable;

/**
 * Where the user is, as the location step found it.
 */
public class LocationInfoBean implements Serializable {
    private String province;
    private String city;
    /**
     * Like the other fields, this is null until its setter is called.
     */
    private String poiId;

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

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
