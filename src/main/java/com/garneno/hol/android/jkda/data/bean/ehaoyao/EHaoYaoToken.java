package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;

/**
 * An access token of the mall server.
 */
public class EHaoYaoToken implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
