package com.garneno.hol.android.jkda.bean;

/**
 * One row of the network-status page: a background job's name, its state text, its progress
 * (percent) and the row type (1 shows the progress bar).
 */
public class JztTestBean {
    private String title;
    private String message;
    private int type;
    private int progress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
