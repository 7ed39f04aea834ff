/*
 * Mirrors the reply that lists refund applications. success and message give the outcome, and data
 * holds one DataBean per application, with its order number, state, apply time, reason,
 * description, amount and refund type. It keeps its own success and message fields rather than
 * extending PEResult, and it has no code field.
 */
package com.garneno.hol.android.jkda.data.bean.refund;

import java.io.Serializable;
import java.util.List;

/**
 * A refund application and its state.
 */
public class RefundApplicationResultBean implements Serializable {
    private boolean success;
    private String message;
    /**
     * Null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String orderNum;
        /**
         * orderStatus and refundType are primitive ints, so unless they are set they read 0, which
         * cannot be told apart from a real 0.
         */
        private int orderStatus;
        /**
         * applyTime is a String; no date parsing happens here.
         */
        private String applyTime;
        private String refundDes;
        /**
         * The amount is text here, while PEInfoDetail holds its price as a BigDecimal.
         */
        private String refundMoney;
        private String refundReason;
        private int refundType;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getRefundDes() {
            return refundDes;
        }

        public void setRefundDes(String refundDes) {
            this.refundDes = refundDes;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(String refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public int getRefundType() {
            return refundType;
        }

        public void setRefundType(int refundType) {
            this.refundType = refundType;
        }
    }
}
