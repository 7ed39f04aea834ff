/*
 * Pairs a province name with its list of cities. It can be built empty and filled through the
 * setters, or built whole by the two-argument constructor.
 */
package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province with its cities (read from the province_data.xml asset by XmlParserHandler).
 */
public class ProvinceBean implements Serializable {

    private String name;
    private ArrayList<CityBean> cityList;

    public ProvinceBean() {
    }

    public ProvinceBean(String name, ArrayList<CityBean> cityList) {
        this.name = name;
        // The list is stored as given, not copied, so later changes the caller makes to it show
        // here too.
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityBean> cityList) {
        this.cityList = cityList;
    }
}
