/*
 * Wraps a single GoodsDetailResponseBean in a response field behind a plain getter and setter; it
 * is null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

public class GoodsDetailBean {
    private GoodsDetailResponseBean response;

    public GoodsDetailResponseBean getResponse() {
        return response;
    }

    public void setResponse(GoodsDetailResponseBean responseBean) {
        this.response = responseBean;
    }
}
