package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Answer of adding, changing or deleting a delivery address: success and code (1 done) and the
 * message.
 */
public class AddressBaseBean implements Serializable {
    private int success;
    private int code;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
