/*
 * Plain holder for two order-number strings, orderNum and sysordernum, each with a getter and
 * setter. Both are null until set.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

public class PEPostCreateData {
    private String orderNum;
    private String sysordernum;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getSysordernum() {
        return sysordernum;
    }

    public void setSysordernum(String sysordernum) {
        this.sysordernum = sysordernum;
    }
}
