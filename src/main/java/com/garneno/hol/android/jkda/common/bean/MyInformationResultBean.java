/*
 * Models the consultation list reply as an outer page wrapper and a nested MyInformationBean for
 * each row. The nested bean gathers the question, the doctor (name, department, photo, account,
 * operator id), a video time, price and payment, two order numbers and a prescription link. Every
 * field has a plain getter and setter and no logic, so the screen reading a row decides what each
 * code means. Both classes are Serializable, so a row can be handed on whole.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的咨询列表 (text and video consultations) as the server returns it: success 1 means ok,
 * total counts every row on the server, list holds the current page.
 */
public class MyInformationResultBean implements Serializable {
    private int success;
    private String msg;
    /**
     * total counts rows on the server, list only the current page; with total 23 and 10 rows per
     * page, loading stops after the third page returns 3 rows.
     */
    private int total;
    private List<MyInformationBean> list;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MyInformationBean> getList() {
        return list;
    }

    /**
     * Stores the given reference, not a copy, so changes made to that list later show through
     * getList.
     */
    public void setList(List<MyInformationBean> list) {
        this.list = list;
    }

    /**
     * One consultation. type tells text from video (see MyInformationActivity); state is the
     * order state of that type.
     */
    public static class MyInformationBean implements Serializable {
        private int questionId;
        /**
         * type and state are read together: per the class comment, the same state number means
         * different things for text and video rows.
         */
        private int type;
        private int state;
        private String text;
        private String name;
        private String departName;
        private String photo;
        private String createTime;
        private String doctorAccount;
        /**
         * doctorAccount and operatorId are separate strings; nothing here links them, so each must
         * be set on its own when a row is built or copied.
         */
        private String operatorId;
        /**
         * Held as a string, so any duration or clock arithmetic needs parsing first.
         */
        private String viedioTime;
        private String price;
        /**
         * payment is an int that reads 0 until set, while price is a string; the class does not
         * tie the two together.
         */
        private int payment;
        private String payOrdersNum;
        /**
         * payOrdersNum and ordersNum are two order numbers kept side by side; use the one the
         * receiving call expects.
         */
        private String ordersNum;
        /**
         * Stays null unless set, so check it before opening the link.
         */
        private String prescriptionUrl;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDoctorAccount() {
            return doctorAccount;
        }

        public void setDoctorAccount(String doctorAccount) {
            this.doctorAccount = doctorAccount;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public String getViedioTime() {
            return viedioTime;
        }

        public void setViedioTime(String viedioTime) {
            this.viedioTime = viedioTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public String getPayOrdersNum() {
            return payOrdersNum;
        }

        public void setPayOrdersNum(String payOrdersNum) {
            this.payOrdersNum = payOrdersNum;
        }

        public String getOrdersNum() {
            return ordersNum;
        }

        public void setOrdersNum(String ordersNum) {
            this.ordersNum = ordersNum;
        }

        public String getPrescriptionUrl() {
            return prescriptionUrl;
        }

        public void setPrescriptionUrl(String prescriptionUrl) {
            this.prescriptionUrl = prescriptionUrl;
        }
    }
}
