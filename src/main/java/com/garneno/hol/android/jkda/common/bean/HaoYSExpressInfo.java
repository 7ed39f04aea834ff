/*
 * Describes one order's shipment: order number, recipient name, mobile and address, carrier name
 * and code, shipment number, order status, and a list of tracking entries of type
 * HaoYSExpressListsBean. All scalar values are Strings held without checks, and the getters and
 * setters are plain pass-throughs.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * 物流信息
 */

public class HaoYSExpressInfo {
    private String orderSn;
    private String receiveName;
    private String mobile;
    private String detailAddr;
    private String shipCorpName;
    private String shipCorpCode;
    private String shipNo;
    /**
     * orderStatus is free text here, and this class defines no status values.
     */
    private String orderStatus;
    /**
     * Tracking entries stay in whatever order they were set; the class neither sorts nor copies
     * this list, and it stays null until setLogisticsList is called.
     */
    private List<HaoYSExpressListsBean> logisticsList;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public String getShipCorpName() {
        return shipCorpName;
    }

    public void setShipCorpName(String shipCorpName) {
        this.shipCorpName = shipCorpName;
    }

    public String getShipCorpCode() {
        return shipCorpCode;
    }

    public void setShipCorpCode(String shipCorpCode) {
        this.shipCorpCode = shipCorpCode;
    }

    public String getShipNo() {
        return shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setLogisticsList(List<HaoYSExpressListsBean> logisticsList) {
        this.logisticsList = logisticsList;
    }

    public List<HaoYSExpressListsBean> getLogisticsList() {
        return logisticsList;
    }
}
