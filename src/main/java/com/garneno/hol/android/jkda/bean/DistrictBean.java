/*
 * Holds only a district name; the no-arg constructor leaves it null and the other constructor sets
 * it.
 */
package com.garneno.hol.android.jkda.bean;

import java.io.Serializable;

/**
 * A district (county) of a city.
 */
public class DistrictBean implements Serializable {

    private String name;

    public DistrictBean() {
    }

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
