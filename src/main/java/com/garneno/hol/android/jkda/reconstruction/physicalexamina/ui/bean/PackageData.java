/*
 * Holder for one package's details. It stores identifiers, name, three BigDecimal prices, a sold
 * count, descriptive text, a validity period and an image URL. Every accessor returns or replaces
 * its field unchanged. Fields are split around the accessors, with startDate, endDate, notUseDate,
 * imgUrl, checkItem, services and useRule declared further down.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.bean;

import java.math.BigDecimal;

public class PackageData {
    /**
     * A primitive int, so an unset id reads as 0 rather than null. examCenterId and tcid are
     * Strings.
     */
    private int id;
    private String examCenterId;
    private String tcid;
    private String name;
    /**
     * The three prices use BigDecimal, so values keep their exact decimal digits. Each stays null
     * until set.
     */
    private BigDecimal price;
    private BigDecimal discountPrice;
    private BigDecimal costPrice;
    /**
     * An int that defaults to 0 when never set.
     */
    private int soldNum;
    private String examTitle;
    private String examDes;
    private String examProcess;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExamCenterId() {
        return examCenterId;
    }

    public void setExamCenterId(String examCenterId) {
        this.examCenterId = examCenterId;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public String getExamDes() {
        return examDes;
    }

    public void setExamDes(String examDes) {
        this.examDes = examDes;
    }

    public String getExamProcess() {
        return examProcess;
    }

    public void setExamProcess(String examProcess) {
        this.examProcess = examProcess;
    }

    /**
     * The dates are plain Strings, so no format or ordering between startDate and endDate is
     * checked here.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getNotUseDate() {
        return notUseDate;
    }

    public void setNotUseDate(String notUseDate) {
        this.notUseDate = notUseDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Declared below their accessors, which Java permits. Like the other fields, they stay null
     * until set.
     */
    private String startDate;
    private String endDate;
    private String notUseDate;
    private String imgUrl;

    public String getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(String checkItem) {
        this.checkItem = checkItem;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    /**
     * Free-text fields with no parsing in this class, declared after their getters and setters.
     */
    private String checkItem;
    private String services;
    private String useRule;
}
