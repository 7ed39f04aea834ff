/*
 * Models the examination order reply: a success flag, numeric code, message, an isHasExam marker
 * and a list of DataBean orders. Each DataBean combines identifiers (two order numbers, exam
 * center, tcid), who booked it, the package pictures, count, price, schedule and two status codes.
 * The status codes arrive as strings, so they are compared as text, not as numbers.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The user's examination orders.
 */
public class MyPhysicalListBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    private int isHasExam;  // 1: the server has examination orders for this account
    /**
     * data and isHasExam are separate fields that nothing here keeps consistent, so check both
     * before deciding what to show.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsHasExam() {
        return isHasExam;
    }

    public void setIsHasExam(int isHasExam) {
        this.isHasExam = isHasExam;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String sysordernum;
        /**
         * sysordernum and orderNum are distinct order numbers; code that looks up an order must
         * pick the one its call expects.
         */
        private String orderNum;
        private String examCenterId;
        private String tcid;
        private String name;
        private String username;
        /**
         * Split on commas to get each picture, for example "a.png,b.png" gives two entries; a
         * single picture has no comma at all.
         */
        private String url;  // package pictures, comma separated
        private int count;
        /**
         * A BigDecimal keeps exact amounts; compare with compareTo, because equals also compares
         * scale, so 2.0 and 2.00 are not equal.
         */
        private BigDecimal price;
        private String examTime;
        private String scheduleDate;
        /**
         * Compare with string literals such as "4"; state.equals(4) with an int argument is always
         * false.
         */
        private String state;  // 1 booked, 2 cancelled, 3 expired, 4 done, 5 refunding, 6 refunded, 7 arrived, 9 deleted
        /**
         * Like state, compare it as text, for example "1".equals(paystate), which also returns
         * false instead of throwing when paystate is null.
         */
        private String paystate;  // 0 unpaid, 1 paid
        private String healthCard;  // set when booked with a health card
        /**
         * Stays null unless set, so check it before trying to open the report.
         */
        private String pdfUrl;

        public String getSysordernum() {
            return sysordernum;
        }

        public void setSysordernum(String sysordernum) {
            this.sysordernum = sysordernum;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public String getScheduleDate() {
            return scheduleDate;
        }

        public void setScheduleDate(String scheduleDate) {
            this.scheduleDate = scheduleDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPaystate() {
            return paystate;
        }

        public void setPaystate(String paystate) {
            this.paystate = paystate;
        }

        public String getHealthCard() {
            return healthCard;
        }

        public void setHealthCard(String healthCard) {
            this.healthCard = healthCard;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }
}
