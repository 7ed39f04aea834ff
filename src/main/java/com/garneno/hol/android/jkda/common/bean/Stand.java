/*
 * Serializable pair of a status code and a description, both strings, with plain accessors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * 生活方式某项的一档标准：状态码（0 正常…）和说明
 */
public class Stand implements Serializable {
    /**
     * Status is text, so compare codes with equals.
     */
    private String status;
    private String desc;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
