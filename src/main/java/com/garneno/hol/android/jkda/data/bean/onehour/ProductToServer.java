/*
 * Wraps an order number with the list of its Product entries for the server; data holds the same
 * list reference that was given to setData.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;
import java.util.List;

public class ProductToServer implements Serializable {
    private String orderNum;
    private List<Product> data;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public List<Product> getData() {
        return data;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }
}
