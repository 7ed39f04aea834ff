package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * What a password login sends: the user name (the phone number) and the password (its MD5).
 */
public class LoginBean implements Serializable {
    private String userName;
    private String passWord;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
