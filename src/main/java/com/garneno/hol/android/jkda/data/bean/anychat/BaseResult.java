package com.garneno.hol.android.jkda.data.bean.anychat;

import java.io.Serializable;

/**
 * A plain server reply: success (1 ok, 0 refused) and its message.
 */
public class BaseResult implements Serializable {
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
