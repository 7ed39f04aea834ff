package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * One picture shown or sent with a question: type 1 image, 2 case record, 3 drug.
 * pictureId is the picture, case or drug id; resourceId the placeholder drawable of a case.
 */
public class PictureBean implements Serializable {
    private int pictureId;
    private int type;
    private String url;
    private String localURL;
    private String title;
    private int resourceId;
    private String audioSize;

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalURL() {
        return localURL;
    }

    public void setLocalURL(String localURL) {
        this.localURL = localURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

}
