/*
 * Mall reply for one page of orders: code and tip report the call, and list holds this page's
 * OrderItem entries.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's mall orders.
 */
public class EHaoYaoOrderItemResponse implements Serializable {
    private int code;
    private String tip;
    /**
     * More pages remain while the items loaded so far number fewer than count; with 20 per page
     * and count 45, for example, the third page is the last.
     */
    private int count;  // number of orders on all pages
    private List<OrderItem> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderItem> getList() {
        return list;
    }

    public void setList(List<OrderItem> list) {
        this.list = list;
    }
}
