/*
 * Reply carrying a waybill's tracking steps: an int success, msg, and data listing ExpressObject
 * entries, each of which holds one step.
 */
package com.garneno.hol.android.jkda.data.bean.ehaoyao;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking steps of a waybill, newest first.
 */
public class ExpressResult implements Serializable {
    private int success;
    private String msg;
    /**
     * Stays null if never set; its order is the reply's own, as nothing here sorts it.
     */
    private List<ExpressObject> data;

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

    public List<ExpressObject> getData() {
        return data;
    }

    public void setData(List<ExpressObject> data) {
        this.data = data;
    }

    /**
     * One tracking step. time stays a string, so sorting steps or doing date arithmetic needs
     * parsing it first.
     */
    public static class ExpressObject implements Serializable {
        private String time;
        private String action;
        private int count;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
