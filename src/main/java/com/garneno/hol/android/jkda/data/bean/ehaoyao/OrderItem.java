/*
 * One order in the mall order list, with its number, status code, money amounts and the DrugItem
 * lines it contains; it has getters and setters only.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A mall order in the order list. status: 1 waiting for payment, 2 waiting for delivery, 3 delivered, 4 done, 5 cancelled.
 */
public class OrderItem implements Serializable {
    private String orderSn;
    /**
     * Plain int, so the meanings listed above are not enforced; a value outside 1 to 5, or 0 when
     * unset, matches none of them.
     */
    private int status;
    /**
     * Both amounts are BigDecimal, so adding them with add gives an exact sum; for example, 25.50
     * plus 8.00 is 33.50.
     */
    private BigDecimal orderAmount;
    private BigDecimal shipFee;
    private List<DrugItem> orderGoodsBean;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getShipFee() {
        return shipFee;
    }

    public void setShipFee(BigDecimal shipFee) {
        this.shipFee = shipFee;
    }

    public List<DrugItem> getOrderGoodsBean() {
        return orderGoodsBean;
    }

    public void setOrderGoodsBean(List<DrugItem> orderGoodsBean) {
        this.orderGoodsBean = orderGoodsBean;
    }
}
