/*
 * Mirrors the package-list reply: success, code and message give the outcome, and data holds one
 * PEInfoDetail per package. It does not extend PEResult, so it declares those three fields itself.
 */
package com.garneno.hol.android.jkda.data.bean.physicalexamina;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The packages that can be booked with a health card.
 */
public class PEInfoBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set, so check it before iterating.
     */
    private List<PEInfoDetail> data;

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

    public List<PEInfoDetail> getData() {
        return data;
    }

    public void setData(List<PEInfoDetail> data) {
        this.data = data;
    }

    /**
     * One package; id and tcid are separate string values, and neither is derived from the other
     * here.
     */
    public static class PEInfoDetail implements Serializable {
        private String id;
        private String tcid;
        private String name;
        private String type;
        /**
         * A BigDecimal keeps the exact decimal digits of the amount. Compare amounts with
         * compareTo rather than equals, since equals also compares scale: 2.0 and 2.00 are not
         * equal but compare as 0.
         */
        private BigDecimal discountPrice;
        /**
         * examProcess is free text held as received.
         */
        private String examProcess;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public BigDecimal getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getExamProcess() {
            return examProcess;
        }

        public void setExamProcess(String examProcess) {
            this.examProcess = examProcess;
        }
    }
}
