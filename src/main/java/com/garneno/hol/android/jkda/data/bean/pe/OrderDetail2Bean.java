/*
 * Holds the answer for a physical-examination order: a success flag, a code, a message, and a list
 * whose entries each wrap one ExamOrderBean. Reading the first order with
 * getData().get(0).getExamOrder() throws IndexOutOfBoundsException on an empty list and
 * NullPointerException when data or examOrder is null. The nested classes are static, so they are
 * built without an outer instance, and all three implement Serializable, so the whole tree
 * serializes together.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * A physical-examination order.
 */
public class OrderDetail2Bean implements Serializable {
    /**
     * success and code are separate fields. Nothing here keeps them consistent, so a true success
     * can sit beside any code.
     */
    private boolean success;
    private int code;
    private String message;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each DataBean wraps one examOrder and nothing else, so the list adds one level of nesting
     * between the answer and each order.
     */
    public static class DataBean implements Serializable {
        private ExamOrderBean examOrder;

        public ExamOrderBean getExamOrder() {
            return examOrder;
        }

        public void setExamOrder(ExamOrderBean examOrder) {
            this.examOrder = examOrder;
        }

        /**
         * Every field except orderPrice is text, including payState, state, examTime, birthday and
         * createTime. Checks on them therefore compare strings, and must use equals rather than
         * ==, since == tests identity and not content.
         */
        public static class ExamOrderBean implements Serializable {
            private String examCenterId;
            private String examPackageId;
            /**
             * ordernum is kept apart from examCenterId and examPackageId above, and nothing here
             * ties the three together.
             */
            private String ordernum;
            /**
             * pdfurl is stored as given text, and nothing here checks its form.
             */
            private String pdfurl;
            private String payState;
            private String state;
            /**
             * healthCard, idcard, userName, birthday and telephone hold the examined person's
             * details as plain strings.
             */
            private String healthCard;
            private String userName;
            private String examSex;
            private String birthday;
            private String idcard;
            private String ismary;
            /**
             * The order carries both telephone and tel, and nothing here ties the two together.
             */
            private String telephone;
            private String examTime;
            private String tel;
            private String createTime;
            /**
             * orderPrice is the only BigDecimal field. Compare it with compareTo, since equals
             * also weighs scale and so treats 100.0 and 100.00 as different.
             */
            private BigDecimal orderPrice;

            public String getExamCenterId() {
                return examCenterId;
            }

            public void setExamCenterId(String examCenterId) {
                this.examCenterId = examCenterId;
            }

            public String getExamPackageId() {
                return examPackageId;
            }

            public void setExamPackageId(String examPackageId) {
                this.examPackageId = examPackageId;
            }

            public String getOrdernum() {
                return ordernum;
            }

            public void setOrdernum(String ordernum) {
                this.ordernum = ordernum;
            }

            public String getPdfurl() {
                return pdfurl;
            }

            public void setPdfurl(String pdfurl) {
                this.pdfurl = pdfurl;
            }

            public String getPayState() {
                return payState;
            }

            public void setPayState(String payState) {
                this.payState = payState;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getHealthCard() {
                return healthCard;
            }

            public void setHealthCard(String healthCard) {
                this.healthCard = healthCard;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getExamSex() {
                return examSex;
            }

            public void setExamSex(String examSex) {
                this.examSex = examSex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getIsmary() {
                return ismary;
            }

            public void setIsmary(String ismary) {
                this.ismary = ismary;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getExamTime() {
                return examTime;
            }

            public void setExamTime(String examTime) {
                this.examTime = examTime;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public BigDecimal getOrderPrice() {
                return orderPrice;
            }

            public void setOrderPrice(BigDecimal orderPrice) {
                this.orderPrice = orderPrice;
            }
        }
    }
}
