package com.garneno.hol.android.jkda.reconstruction.askdoctor.bean;

/**
 * One body of a stored chat message: type "txt" with msg, or "img" with url and filename.
 */
public class IMBodyMessage {
    private String type;
    private String msg;
    private String url;
    private String filename;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

}
