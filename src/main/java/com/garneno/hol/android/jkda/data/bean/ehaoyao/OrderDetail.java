/*
 * Holds the full detail of one order: identity and buyer, order, pay and cancel status, payment
 * channel and time, money amounts, delivery address and contacts, the ordered goods, note, invoice
 * and prescription type, and payment method. Money amounts are BigDecimal, so they stay null when
 * absent and keep exact decimal values. The discounts and every status or type are primitive ints
 * that default to 0. Each field has a getter and setter that store and return values as given,
 * with no checks, parsing or derived totals.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetail {
    /**
     * 订单ID
     */
    private String orderSn;

    /**
     * 原始订单ID
     */
    private String produceSource;

    /**
     * 用户ID
     */
    private int buyerUserId;

    /**
     * 买家用户名
     */
    private String buyerLoginName;

    /**
     * 订单状态
     */
    private int status;

    /**
     * 支付状态
     */
    private int payStatus;

    /**
     * 收货人姓名
     */
    private String receiveName;

    /**
     * 下单时间
     */
    private String addTime;

    /**
     * 支付ID
     */
    private String paymentKey;

    /**
     * 支付名称
     */
    private String paymentName;

    /**
     * 直连银行或账户ID
     */
    private String directBankKey;

    /**
     * 直连银行或收款账户名称
     */
    private String directBankName;

    /**
     * 支付时间
     */
    private String payTime;

    /**
     * 商品总金额
     */
    private BigDecimal goodsAmount;

    /**
     * 订单促销的折扣
     */
    private int discount;

    /**
     * 后台折扣
     */
    private int adminDiscount;

    /**
     * 订单总额
     */
    private BigDecimal orderAmount;

    /**
     * 省
     */
    private String provinceName;

    /**
     * 市
     */
    private String cityName;

    /**
     * 区
     */
    private String districtName;

    /**
     * 详细的收货地址
     */
    private String detailAddr;

    /**
     * 运费
     */
    private BigDecimal shipFee;

    /**
     * 电话号码
     */
    private String telphone;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 取消订单状态
     */
    private int cancelStatus;

    /**
     * 已支付余额使用
     */
    private BigDecimal paidBalance;

    /**
     * 已支付三方支付
     */
    private BigDecimal paidThirdAmount;

    /**
     * 冻结金额
     */
    private BigDecimal freezeMoney;

    /**
     * 对应的商品列表
     */
    private List<DrugItem> orderGoods;

    /**
     * 留言信息
     */
    private String requireNote;

    /**
     * 发票类型
     */
    private int invoiceType;

    /**
     * 发票抬头
     */
    private String invoiceTitle;

    /**
     * 处方药类型
     */
    private int orderPrescriptionType;

    /**
     * 单独配送金额
     */
    private BigDecimal specialRequireMoney;

    /**
     * 微信订单金额
     */
    private BigDecimal weixinPaidMoney;

    /**
     * 付款方式
     */
    private int paymentMethodType;

    /**
     * Like every BigDecimal here, the value is null when never set. Compare amounts with
     * compareTo, because equals also compares scale, so 2.0 and 2.00 are not equal.
     */
    public BigDecimal getSpecialRequireMoney() {
        return specialRequireMoney;
    }

    public void setSpecialRequireMoney(BigDecimal specialRequireMoney) {
        this.specialRequireMoney = specialRequireMoney;
    }

    public BigDecimal getWeixinPaidMoney() {
        return weixinPaidMoney;
    }

    public void setWeixinPaidMoney(BigDecimal weixinPaidMoney) {
        this.weixinPaidMoney = weixinPaidMoney;
    }

    /**
     * paymentMethodType is a primitive int, so an unset value reads as 0.
     */
    public int getPaymentMethodType() {
        return paymentMethodType;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    /**
     * orderSn is the order identifier as a String, with no format check on set.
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

    /**
     * buyerUserId is an int, so ids beyond 2147483647 cannot be held here.
     */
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

    /**
     * status, payStatus and cancelStatus are separate ints that this class does not relate, so a
     * caller must read and interpret each one itself.
     */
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

    /**
     * addTime and payTime are kept as raw strings that nothing here parses, so any date format
     * comes straight from whoever set them.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * paymentKey and paymentName, and likewise directBankKey and directBankName, are set
     * independently, so a key and its name can disagree if only one is updated.
     */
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

    /**
     * goodsAmount, shipFee and orderAmount are stored independently; no method here computes
     * orderAmount from the others, so it is whatever was set.
     */
    public BigDecimal getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(BigDecimal goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    /**
     * discount and adminDiscount are whole ints, unlike the BigDecimal amounts, so fractional
     * values cannot be held in them.
     */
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

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Province, city, district and detailAddr are separate fields, so building a full address
     * means joining them in the caller.
     */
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

    /**
     * Phone numbers are Strings, so leading zeros and a plus sign are kept as given.
     */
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

    /**
     * paidBalance, paidThirdAmount and freezeMoney are separate amounts, and none of them is
     * derived from orderAmount here.
     */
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
     * Returns the stored list itself, not a copy, so changes made through the result show in this
     * object; it is null until setOrderGoods is called.
     */
    public List<DrugItem> getOrderGoods() {
        return orderGoods;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list are
     * seen here too.
     */
    public void setOrderGoods(List<DrugItem> orderGoods) {
        this.orderGoods = orderGoods;
    }

    /**
     * requireNote is stored as given, including null or empty.
     */
    public String getRequireNote() {
        return requireNote;
    }

    public void setRequireNote(String requireNote) {
        this.requireNote = requireNote;
    }

    /**
     * invoiceType and orderPrescriptionType are plain int codes with a default of 0, and this
     * class gives no meaning to their values.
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

    /**
     * invoiceTitle stays null when no title was set.
     */
    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getOrderPrescriptionType() {
        return orderPrescriptionType;
    }

    public void setOrderPrescriptionType(int orderPrescriptionType) {
        this.orderPrescriptionType = orderPrescriptionType;
    }
}
