/*
 * Carries order submission data: result fields matching the sample (operateId, paymentMethodId,
 * success, msg, ordersId) alongside the address, OTC, item list, receipt and user values commented
 * on each field. All are private, with plain getters and setters and no checks.
 */
package com.garneno.hol.android.jkda.common.bean;

public class SubmitOrderBean {

    /**
     * operateId : 2355238
     * paymentMethodId : 16
     * success : 1
     * msg : 提交成功
     * ordersId : 525455859358750
     */

    private String operateId;
    private String paymentMethodId;
    /**
     * An int here, with the sample value 1, unlike the String success of the search entities.
     */
    private int success;
    private String msg;
    /**
     * Kept as a String; the sample id 525455859358750 is larger than the int maximum 2147483647,
     * so an int field could not hold it.
     */
    private String ordersId;
    private int addressId;//地址ID
    private int isOtc;//是否是OTC
    private String medicinalListJson;//商品列表JSON
    private int receipt;//是否需要发票
    private String receiptContent;//发票内容
    private String userId;//user标识

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrdersId() {
        return ordersId;
    }

    public void setOrdersId(String ordersId) {
        this.ordersId = ordersId;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getIsOtc() {
        return isOtc;
    }

    public void setIsOtc(int isOtc) {
        this.isOtc = isOtc;
    }

    public String getMedicinalListJson() {
        return medicinalListJson;
    }

    /**
     * Stores the given text as is; the bean neither builds nor parses this JSON.
     */
    public void setMedicinalListJson(String medicinalListJson) {
        this.medicinalListJson = medicinalListJson;
    }

    public int getReceipt() {
        return receipt;
    }

    /**
     * Any int is accepted, and nothing here makes receiptContent depend on this flag.
     */
    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public String getReceiptContent() {
        return receiptContent;
    }

    public void setReceiptContent(String receiptContent) {
        this.receiptContent = receiptContent;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
