/*
 * Holds a scanned drug's id, name and image address.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 扫码查到的药品
 */
public class DrugsSweepInfoBean implements Serializable {
    /**
     * Upper-case ID and mixed-case imageURL differ from the camel case used in the sibling beans,
     * and the accessors keep the same spelling.
     */
    private int ID;
    private String name;
    private String imageURL;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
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
