/*
 * Carries the details of one inquiry: doctor and operator ids, times, advice, fees, order counts,
 * a refund state and a list of PrescriptionMedicinal entries. All of it goes through plain getters
 * and setters with no logic between them. Money amounts and counts are kept as Strings, so any sum
 * or comparison needs parsing first. payment is a boxed Integer that can be null, while isOnline
 * and canVideo are primitive ints that read 0 until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class WYSAskDetailDataObjectBean {
    /**
     * Boxed, so a missing payment can be told apart from zero; assigning getPayment() straight to
     * an int throws NullPointerException when this is null.
     */
    private Integer payment;
    private String cancelReason;
    private String freight;
    private String doctorId;
    private String inquiryTime;
    private String askTime;
    private String treatmentAdvice;
    /**
     * Kept as text like the other money fields (freight, startCosts, excessCost, ordersMoney,
     * medicalSumPrice), so adding them means parsing each one, and a null or non-numeric value
     * makes that parse fail.
     */
    private String inquiryMoney;
    private String isNeedDrug;
    private String id;
    private String healthAccount;
    private String operatorId;
    private String startCosts;
    /**
     * 医生名字
     */
    private String name;
    /**
     * 额外费用
     */
    private String excessCost;
    /**
     * 图片链接
     */
    private String imageUrl;
    /**
     * 科室
     */
    private String departName;
    /**
     * 家属医生id
     */
    private String parentId;
    /**
     * 电子处方链接地址
     */
    private String prescriptionUrl;
    /**
     * 已支付方案个数
     */
    private String ordersNum;

    /**
     * Nothing links this amount to ordersNum or ordersTotalNum; each count and amount is stored on
     * its own, exactly as set.
     */
    private String ordersMoney;

    /**
     * 申请状态，1表示退款申请中，2表示退款成功，3表示退款拒绝
     */
    private String state;

    /**
     * Stored apart from askTime, and setting one never updates the other, so both must be filled
     * if both are read.
     */
    private String askTimeString;

    private String inquiryCode;

    private String medicalSumPrice;

    private String ordersTotalNum;

    /**
     * Null until set, so callers iterating it need a null check as well as handling an empty list.
     */
    private List<PrescriptionMedicinal> prescriptionMedicinalList;

    /**
     * A primitive int, so a missing value cannot be told apart from an explicit 0; the same holds
     * for canVideo.
     */
    private int isOnline;

    private int canVideo;

    public Integer getPayment() {
        return payment;
    }

    public void setPayment(Integer payment) {
        this.payment = payment;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }


    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getInquiryTime() {
        return inquiryTime;
    }

    public void setInquiryTime(String inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public String getAskTime() {
        return askTime;
    }

    public void setAskTime(String askTime) {
        this.askTime = askTime;
    }

    public String getTreatmentAdvice() {
        return treatmentAdvice;
    }

    public void setTreatmentAdvice(String treatmentAdvice) {
        this.treatmentAdvice = treatmentAdvice;
    }

    public String getInquiryMoney() {
        return inquiryMoney;
    }

    public void setInquiryMoney(String inquiryMoney) {
        this.inquiryMoney = inquiryMoney;
    }

    /**
     * Returned as raw text; nothing here maps it to a boolean.
     */
    public String getIsNeedDrug() {
        return isNeedDrug;
    }

    public void setIsNeedDrug(String isNeedDrug) {
        this.isNeedDrug = isNeedDrug;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartCosts() {
        return startCosts;
    }

    public void setStartCosts(String startCosts) {
        this.startCosts = startCosts;
    }

    public String getExcessCost() {
        return excessCost;
    }

    public void setExcessCost(String excessCost) {
        this.excessCost = excessCost;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPrescriptionUrl() {
        return prescriptionUrl;
    }

    public void setPrescriptionUrl(String prescriptionUrl) {
        this.prescriptionUrl = prescriptionUrl;
    }

    public String getOrdersTotalNum() {
        return ordersTotalNum;
    }

    public void setOrdersTotalNum(String ordersTotalNum) {
        this.ordersTotalNum = ordersTotalNum;
    }

    public String getOrdersNum() {
        return ordersNum;
    }

    public void setOrdersNum(String ordersNum) {
        this.ordersNum = ordersNum;
    }

    public String getOrdersMoney() {
        return ordersMoney;
    }

    public void setOrdersMoney(String ordersMoney) {
        this.ordersMoney = ordersMoney;
    }

    /**
     * The refund state is text, so test it with equals("1"), equals("2") or equals("3") rather
     * than ==.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAskTimeString() {
        return askTimeString;
    }

    public void setAskTimeString(String askTimeString) {
        this.askTimeString = askTimeString;
    }

    public String getInquiryCode() {
        return inquiryCode;
    }

    public void setInquiryCode(String inquiryCode) {
        this.inquiryCode = inquiryCode;
    }

    public String getMedicalSumPrice() {
        return medicalSumPrice;
    }

    public void setMedicalSumPrice(String medicalSumPrice) {
        this.medicalSumPrice = medicalSumPrice;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getCanVideo() {
        return canVideo;
    }

    public void setCanVideo(int canVideo) {
        this.canVideo = canVideo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean.
     */
    public List<PrescriptionMedicinal> getPrescriptionMedicinalList() {
        return prescriptionMedicinalList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also
     * change what this bean returns.
     */
    public void setPrescriptionMedicinalList(List<PrescriptionMedicinal> prescriptionMedicinalList) {
        this.prescriptionMedicinalList = prescriptionMedicinalList;
    }
}
