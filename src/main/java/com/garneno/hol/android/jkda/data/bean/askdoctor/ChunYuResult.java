package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * Common part of the ChunYu replies: error 0 means success, error_msg tells why not.
 */
public class ChunYuResult implements Serializable {
    private int error;
    private String error_msg;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

}
