package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Answer of the unread-message check: success (1 ok) and num, the count of unread messages.
 */
public class MessageListBackBean implements Serializable {
    private int success;
    private String msg;
    private int num;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getNum() {
        return num;
    }
}
