/*
 * Wraps one HaoYSExpressResponseBean in a field named response, reached through a plain getter and
 * setter.
 */
package com.garneno.hol.android.jkda.common.bean;

public class HaoYsExpressBean {
    private HaoYSExpressResponseBean response;

    public HaoYSExpressResponseBean getResponse() {
        return response;
    }

    public void setResponse(HaoYSExpressResponseBean response) {
        this.response = response;
    }
}
