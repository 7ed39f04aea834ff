/*
 * Reply to the freight calculation: an int code and msg, with data holding the amount.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The freight of an order; code 1 means calculated.
 */
public class FreightResult implements Serializable {
    private int code;
    private String msg;
    /**
     * BigDecimal keeps the amount exact, so it can be added to an order total without rounding
     * drift; it is null if never set.
     */
    private BigDecimal data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BigDecimal getData() {
        return data;
    }

    public void setData(BigDecimal data) {
        this.data = data;
    }
}
