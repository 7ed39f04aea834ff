package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;

/**
 * One row of the city picker: a place name.
 */
public class LocationCityBean implements Serializable {
    private String name;

    public LocationCityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
