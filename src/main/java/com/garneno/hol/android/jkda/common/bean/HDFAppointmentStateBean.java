/*
 * Holds an appointment state reply with a String errorCode, a msg and a typed
 * HDFAppointmentStateInfo in content.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

public class HDFAppointmentStateBean implements Serializable {
    private String errorCode;
    private String msg;
    /**
     * Typed, unlike HDFAppointmentFrowBean's Object field, so no cast is needed; still null until
     * set.
     */
    private HDFAppointmentStateInfo content;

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

    public HDFAppointmentStateInfo getContent() {
        return content;
    }

    public void setContent(HDFAppointmentStateInfo content) {
        this.content = content;
    }

    /**
     * Has the same four fields as HDFAppointmentFrowBean.ContentBean but is a separate class, so
     * an instance of one cannot be used where the other is expected.
     */
    public static class HDFAppointmentStateInfo implements Serializable {
        private String status;
        private String title;
        private String desc;
        /**
         * A String, so parsing it into a date value is left to the reader.
         */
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
