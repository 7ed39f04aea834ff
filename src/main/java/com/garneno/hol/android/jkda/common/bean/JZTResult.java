package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * A plain server reply: success (1 done, 0 refused) and its message. Replies with a payload extend
 * it.
 */
public class JZTResult implements Serializable {
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
