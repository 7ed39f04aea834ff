/*
 * Holds the detail of examination packages at a centre as a list of DataBean entries, added to
 * what PEResult carries. Each DataBean is plain data: centre and package naming, contact and
 * place, two prices, a sold count, dates, rules and several text fields, each with a getter and
 * setter and no logic. Reading one entry as getData().get(0) throws IndexOutOfBoundsException on
 * an empty list and NullPointerException when data was never set.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Detail of an examination package at a centre.
 */
public class OrderDetailBean extends PEResult implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so it is built without an outer OrderDetailBean. It
     * implements Serializable so the list can be serialized with its parent.
     */
    public static class DataBean implements Serializable {
        private String examCenterId;
        private String tcid;
        private String packAgeName;
        private String examCompany;
        private String centerName;
        private String address;
        private String mobile;
        /**
         * Splitting "a.jpg,b.jpg" on a comma gives b.jpg at index 1. A value with no comma yields
         * one element, so reading index 1 then throws ArrayIndexOutOfBoundsException.
         */
        private String imgUrl;  // comma separated; the second one is the big picture
        private String jd;
        private String wd;
        /**
         * Neither price is derived from the other here; each is stored as given, and either may be
         * null until set. Compare them with compareTo, since equals also weighs scale, so 199.0
         * and 199.00 differ under equals.
         */
        private BigDecimal price;
        private BigDecimal discountPrice;
        /**
         * soldNum is a primitive int, so a missing value reads 0, while userCount below is kept as
         * text.
         */
        private int soldNum;
        private String examProcess;
        /**
         * startDate, endDate and notUseDate are plain text, and no date parsing or range check
         * happens here, so an endDate before startDate is stored as given.
         */
        private String startDate;
        private String endDate;
        private String notUseDate;
        private String openTime;
        private String useRule;
        /**
         * userCount is a String, so a count of 5 arrives as "5" and needs Integer.parseInt before
         * arithmetic. That call throws NumberFormatException on null or empty text.
         */
        private String userCount;
        /**
         * type is text, so it must be compared as a string, as in "1".equals(type), not as the
         * number 1.
         */
        private String type;  // who the package is for: 1 man, 2 unmarried woman, 3 married woman
        /**
         * yyInfo, shopTx and wxTx are stored as given, with no processing here.
         */
        private String yyInfo;
        private String shopTx;
        private String wxTx;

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

        public String getPackAgeName() {
            return packAgeName;
        }

        public void setPackAgeName(String packAgeName) {
            this.packAgeName = packAgeName;
        }

        public String getExamCompany() {
            return examCompany;
        }

        public void setExamCompany(String examCompany) {
            this.examCompany = examCompany;
        }

        public String getCenterName() {
            return centerName;
        }

        public void setCenterName(String centerName) {
            this.centerName = centerName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJd() {
            return jd;
        }

        public void setJd(String jd) {
            this.jd = jd;
        }

        public String getWd() {
            return wd;
        }

        public void setWd(String wd) {
            this.wd = wd;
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

        public int getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(int soldNum) {
            this.soldNum = soldNum;
        }

        public String getExamProcess() {
            return examProcess;
        }

        public void setExamProcess(String examProcess) {
            this.examProcess = examProcess;
        }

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

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getUseRule() {
            return useRule;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getYyInfo() {
            return yyInfo;
        }

        public void setYyInfo(String yyInfo) {
            this.yyInfo = yyInfo;
        }

        public String getShopTx() {
            return shopTx;
        }

        public void setShopTx(String shopTx) {
            this.shopTx = shopTx;
        }

        public String getWxTx() {
            return wxTx;
        }

        public void setWxTx(String wxTx) {
            this.wxTx = wxTx;
        }
    }
}
