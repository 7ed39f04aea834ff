/*
 * Plain serializable holder of the token reply: a success flag, a message and the token, each read
 * and written through its getter and setter with no checks.
 */
package com.garneno.hol.android.jkda.activity.orders.Token;

import java.io.Serializable;

/**
 * Reply of the token call: the access token of the drug-store services.
 */
public class Token implements Serializable {
    private int success;
    private String msg;
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
