/*
 * A server-time reply with an int success flag, a message and a millisecond timestamp.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * The chat server's clock, in milliseconds, used to stamp stored messages.
 */
public class IMServerTimeBean {
    private int success;
    private String msg;
    /**
     * A long is required because millisecond epoch values pass the int limit of 2147483647 about
     * 25 days after 1970.
     */
    private long timestamp;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
