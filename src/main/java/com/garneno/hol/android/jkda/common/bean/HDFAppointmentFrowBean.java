/*
 * Holds appointment progress with a String errorCode, a msg and a content field typed as Object,
 * since content can take two shapes.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Progress of a haodf (HDF) appointment; content is a ContentBean, or a String when there is none.
 */
public class HDFAppointmentFrowBean implements Serializable {
    /**
     * Compared as text, so a success check is "0".equals(errorCode).
     */
    private String errorCode;  // "0": success
    private String msg;
    /**
     * Callers must test the runtime type, as in content instanceof
     * HDFAppointmentFrowBean.ContentBean, before casting; a wrong cast throws ClassCastException.
     */
    private Object content;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    /**
     * One progress entry holding status, title, desc and date, all kept as strings.
     */
    public static class ContentBean implements Serializable {
        private String status;
        private String title;
        private String desc;
        private String date;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
