package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 扫码查到的药品
 */
public class DrugsSweepInfoBean implements Serializable {
    private String ID;
    private String name;
    private String imageURL;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
}
