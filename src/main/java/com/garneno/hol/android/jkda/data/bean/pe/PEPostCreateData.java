/*
 * Holds the two order numbers tied to a created order as independent strings.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

public class PEPostCreateData {
    /**
     * Set separately from sysordernum; neither setter looks at the other field.
     */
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
