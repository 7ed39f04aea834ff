/*
 * Holds the details of one order as plain fields, each with a getter and a setter and no logic
 * between them. Money amounts are BigDecimal and stay null until set, while status, type and
 * discount codes are ints that default to 0, so an unset code reads the same as a stored 0.
 */
package com.garneno.hol.android.jkda.core.client.service.ehaoyao.result.order;

import com.garneno.hol.android.jkda.data.bean.ehaoyao.DrugItem;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetail {
    private int buyerUserId;
    private String orderSn;
    private String buyerLoginName;
    /**
     * Order status code; its values are not interpreted anywhere in this class, and 0 cannot be
     * told apart from an unset value.
     */
    private int status;
    private int orderPrescriptionType;
    private List<DrugItem> orderGoods;
    /**
     * Payment status is tracked apart from the order status; neither setter checks or updates the
     * other.
     */
    private int payStatus;
    private String requireNote;
    private int invoiceType;
    private String invoiceTitle;
    private String receiveName;
    /**
     * Timestamps such as addTime and payTime are kept as raw strings; no parsing or format check
     * happens here.
     */
    private String addTime;
    private String paymentKey;
    private String paymentName;
    private String directBankKey;
    private String directBankName;
    private String payTime;
    /**
     * Monetary values use BigDecimal so amounts keep exact decimal digits; any of them may be null
     * if never set.
     */
    private BigDecimal goodsAmount;
    /**
     * Unlike the amounts, both discount fields are plain ints, so they hold whole numbers only and
     * default to 0.
     */
    private int discount;
    private int adminDiscount;
    private BigDecimal shipFee;
    private BigDecimal orderAmount;
    private BigDecimal specialRequireMoney;
    /**
     * The address is split into province, city, district and a free-text detail line; nothing
     * joins them into one string here.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private String detailAddr;
    /**
     * Two phone numbers, telphone and mobile, are stored independently and neither is validated.
     */
    private String telphone;
    private String mobile;
    /**
     * Cancel status is a separate int code from status and payStatus.
     */
    private int cancelStatus;
    /**
     * Balance, third-party and frozen amounts are stored separately; this class does not check
     * that they add up to orderAmount.
     */
    private BigDecimal paidBalance;
    private BigDecimal paidThirdAmount;
    private BigDecimal freezeMoney;
    private String produceSource;

    /**
     * Accessors for weixinPaidMoney come before its field declaration, which Java allows; the
     * field behaves like the other amounts.
     */
    public BigDecimal getWeixinPaidMoney() {
        return weixinPaidMoney;
    }

    public void setWeixinPaidMoney(BigDecimal weixinPaidMoney) {
        this.weixinPaidMoney = weixinPaidMoney;
    }

    private BigDecimal weixinPaidMoney;

    public int getPaymentMethodType() {
        return paymentMethodType;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    /**
     * Declared after its accessors like weixinPaidMoney; an int code that defaults to 0.
     */
    private int paymentMethodType;

    public BigDecimal getSpecialRequireMoney() {
        return specialRequireMoney;
    }

    public void setSpecialRequireMoney(BigDecimal specialRequireMoney) {
        this.specialRequireMoney = specialRequireMoney;
    }

    /**
     * Returns orderSn as stored, which is null if it was never set.
     */
    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getProduceSource() {
        return produceSource;
    }

    public void setProduceSource(String produceSource) {
        this.produceSource = produceSource;
    }

    public int getBuyerUserId() {
        return buyerUserId;
    }

    public void setBuyerUserId(int buyerUserId) {
        this.buyerUserId = buyerUserId;
    }

    public String getBuyerLoginName() {
        return buyerLoginName;
    }

    public void setBuyerLoginName(String buyerLoginName) {
        this.buyerLoginName = buyerLoginName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPaymentKey() {
        return paymentKey;
    }

    public void setPaymentKey(String paymentKey) {
        this.paymentKey = paymentKey;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getDirectBankKey() {
        return directBankKey;
    }

    public void setDirectBankKey(String directBankKey) {
        this.directBankKey = directBankKey;
    }

    public String getDirectBankName() {
        return directBankName;
    }

    public void setDirectBankName(String directBankName) {
        this.directBankName = directBankName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getAdminDiscount() {
        return adminDiscount;
    }

    public void setAdminDiscount(int adminDiscount) {
        this.adminDiscount = adminDiscount;
    }

    /**
     * orderAmount is stored on its own and is not derived from goodsAmount, shipFee or the
     * discounts.
     */
    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDetailAddr() {
        return detailAddr;
    }

    public void setDetailAddr(String detailAddr) {
        this.detailAddr = detailAddr;
    }

    public BigDecimal getShipFee() {
        return shipFee;
    }

    public void setShipFee(BigDecimal shipFee) {
        this.shipFee = shipFee;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public BigDecimal getPaidBalance() {
        return paidBalance;
    }

    public void setPaidBalance(BigDecimal paidBalance) {
        this.paidBalance = paidBalance;
    }

    public BigDecimal getPaidThirdAmount() {
        return paidThirdAmount;
    }

    public void setPaidThirdAmount(BigDecimal paidThirdAmount) {
        this.paidThirdAmount = paidThirdAmount;
    }

    public BigDecimal getFreezeMoney() {
        return freezeMoney;
    }

    public void setFreezeMoney(BigDecimal freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers that modify it change this
     * order's goods.
     */
    public List<DrugItem> getOrderGoods() {
        return orderGoods;
    }

    public void setOrderGoods(List<DrugItem> orderGoods) {
        this.orderGoods = orderGoods;
    }

    public String getRequireNote() {
        return requireNote;
    }

    public void setRequireNote(String requireNote) {
        this.requireNote = requireNote;
    }

    /**
     * Invoice type code; invoiceTitle below is a separate string and neither setter checks the
     * other.
     */
    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getOrderPrescriptionType() {
        return orderPrescriptionType;
    }

    /**
     * Stores the prescription type code without range checks.
     */
    public void setOrderPrescriptionType(int orderPrescriptionType) {
        this.orderPrescriptionType = orderPrescriptionType;
    }
}
