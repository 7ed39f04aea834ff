package com.pgyersdk.javabean;

/**
 * Stand-in for Pgyer's update description: the download address of a new version.
 */
public class AppBean {
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
