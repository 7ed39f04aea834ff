/*
 * Reply to creating a consultation order: success and msg report the call, and orderNum carries
 * the new order's number, kept as a string so leading zeros or letters survive.
 */
package com.garneno.hol.android.jkda.data.bean.askdoctor;

import java.io.Serializable;

/**
 * A new ChunYu consultation order.
 */
public class CreateChunYuOrderResult implements Serializable {
    private int success;
    private String msg;
    private String orderNum;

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

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
