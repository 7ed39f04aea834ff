/*
 * Holds a single token string with a getter and setter; the token is null until it is set.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.bean;

public class TokenBean {
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
