/*
 * Holds one payment way as an id and a name, where the id is text, unlike the int id of
 * PaymentCfg.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * A payment way offered for an order.
 */
public class Payment implements Serializable {
    private String pid;
    private String name;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
