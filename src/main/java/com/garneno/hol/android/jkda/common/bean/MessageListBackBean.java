package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the unread-message check: success (1 ok) and num, the count of unread messages.
 */
public class MessageListBackBean implements Serializable {
    private int success;
    private String msg;
    private int num;
    private List<MessageBean> list;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getNum() {
        return num;
    }

    public List<MessageBean> getList() {
        return list;
    }
}
