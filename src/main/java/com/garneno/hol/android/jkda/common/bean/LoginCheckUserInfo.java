package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Answer of the profile check (and of the profile update): success (1 ok), state (0 profile
 * complete, 1 still to be written) and the profile so far.
 */
public class LoginCheckUserInfo implements Serializable {
    private int success;
    private String msg;
    private int state;
    private LoginCheckUserInfoData data;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getState() {
        return state;
    }

    public LoginCheckUserInfoData getData() {
        return data;
    }
}
