/*
 * Wraps a reply made of a success code, a message and one nested person record. The outer class
 * and the nested class only hold values, with accessors and no logic. Both implement Serializable,
 * which the nested type needs so that the whole reply can serialize.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * The doctor who placed a mall order for the user, when there is one.
 */
public class PlaceOrderPersonBean implements Serializable {
    /**
     * Success is an int code rather than a boolean, and its values are not checked here.
     */
    private int success;
    private String msg;
    /**
     * Stays null unless set, so check it before reading the person's fields.
     */
    private PlaceOrderPerson data;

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

    public PlaceOrderPerson getData() {
        return data;
    }

    public void setData(PlaceOrderPerson data) {
        this.data = data;
    }

    public static class PlaceOrderPerson implements Serializable {
        private String operatorName;
        private String rank;
        private String hospital;

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }
    }
}
