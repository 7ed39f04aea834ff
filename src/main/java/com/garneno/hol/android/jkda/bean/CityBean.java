/*
 * Holds a city name and its district list as plain fields. The two getters return the very same
 * list object, so a change made through either shows in both.
 */
package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city with its districts.
 */
public class CityBean implements Serializable {

    private String name;
    private ArrayList<DistrictBean> districtList;

    /**
     * Leaves name and districtList null until the setters run.
     */
    public CityBean() {
    }

    public CityBean(String name, ArrayList<DistrictBean> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<DistrictBean> getDistrictList() {
        return districtList;
    }

    /** The same districts as getDistrictList (older callers use this name). */
    public ArrayList<DistrictBean> getDisArrayList() {
        return districtList;
    }

    public void setDistrictList(ArrayList<DistrictBean> districtList) {
        this.districtList = districtList;
    }
}
