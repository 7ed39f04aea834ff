package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * Common part of the answers of the 1-hour delivery (MDS) server: status 0 means done, otherwise msg says why.
 */
public class MDSResult implements Serializable {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
