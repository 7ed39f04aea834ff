/*
 * Holds three paths for one picture: small, middle and big. Each is an independent string with its
 * own getter and setter, so any of them may be null, and nothing here falls back from one size to
 * another.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A picture of a medicine in its sizes.
 */
public class ImagesLists implements Serializable {
    private String smallImgPath;
    private String middleImgPath;
    private String bigImgPath;

    public String getSmallImgPath() {
        return smallImgPath;
    }

    public void setSmallImgPath(String smallImgPath) {
        this.smallImgPath = smallImgPath;
    }

    public String getMiddleImgPath() {
        return middleImgPath;
    }

    public void setMiddleImgPath(String middleImgPath) {
        this.middleImgPath = middleImgPath;
    }

    public String getBigImgPath() {
        return bigImgPath;
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }
}
