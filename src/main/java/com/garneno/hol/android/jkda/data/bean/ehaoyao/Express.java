/*
 * Holds the shipping record of one order: order id, recipient name, mobile number, detailed
 * address, carrier name and code, tracking number and an integer order status, each exposed
 * through a plain getter and setter with no checks.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

public class Express {
    /**
     * 订单ID
     */
    private String orderSn;
    /**
     * 收件人姓名
     */
    private String receiveName;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 详细地址
     */
    private String detailAddr;
    /**
     * 物流公司名称
     */
    private String shipCorpName;
    /**
     * 物流公司代码
     */
    private String shipCorpCode;
    /**
     * 物流单号
     */
    private String shipNo;
    /**
     * 订单状态
     */
    private int orderStatus;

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

    /**
     * The tracking number is kept as a String, so leading zeros or letters in it survive
     * unchanged.
     */
    public String getShipNo() {
        return shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }

    /**
     * orderStatus is a primitive int, so an object whose status was never set reports 0, which
     * callers cannot tell apart from a real status of 0.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
