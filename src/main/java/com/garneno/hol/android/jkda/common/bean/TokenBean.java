/*
 * Holds one package-visible token string behind a getter and setter.
 */
package com.garneno.hol.android.jkda.common.bean;

public class TokenBean {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
