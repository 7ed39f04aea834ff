/*
 * Plain data holder for an order's delivery details: order number, recipient name, phone and
 * address, the carrier's name and code, the tracking number, and the order status. Every setter
 * stores its value as given, null included, with no checks.
 */
package com.garneno.hol.android.jkda.sdk.bean.ehaoyao;

public class Express {

    private String orderSn; //订单编号
    private String receiveName; //收货人
    private String mobile; //电话
    private String detailAddr; //详细地址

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

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Carrier name and code are set independently, and nothing here checks that they refer to the
     * same carrier.
     */
    private String shipCorpName; //快递公司名称
    private String shipCorpCode; //快递公司代码
    private String shipNo; //快递单号
    /**
     * As a primitive int, an unset status reads as 0 rather than null.
     */
    private int orderStatus; // 订单状态，状态值用订单列表的统一定义
}
