/*
 * Holds a blood sugar reply: an int success, msg and a list of DataBean days. Each DataBean has a
 * submitTime text and eight SugarValue slots, from dawn to bed time, and each SugarValue pairs a
 * value text with an int status. Nothing here computes or checks readings; values move through
 * plain accessors as given.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 血糖记录：按天汇总的各时段血糖（值和状态，状态大于 0 为异常）
 */
public class BloodHealthBean implements Serializable {
    private int success;
    private String msg;
    /**
     * One entry per day in the order given; null until set and returned without a copy.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each slot is null until set, so callers must check it before reading value or status.
     */
    public static class DataBean implements Serializable {
        /**
         * Kept as text; nothing here parses it into a date.
         */
        private String submitTime;
        private SugarValue dawnBloodSugar;
        private SugarValue breakfastqBloodSugar;
        private SugarValue breakfasthBloodSugar;
        private SugarValue lunchqBloodSugar;
        private SugarValue lunchhBloodSugar;
        private SugarValue dinnerqBloodSugar;
        private SugarValue dinnerhBloodSugar;
        /**
         * Last of the eight slots; adding a slot means adding a field, getter and setter like
         * these.
         */
        private SugarValue bedTimeBloodSugar;

        public String getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }

        public SugarValue getDawnBloodSugar() {
            return dawnBloodSugar;
        }

        public void setDawnBloodSugar(SugarValue dawnBloodSugar) {
            this.dawnBloodSugar = dawnBloodSugar;
        }

        public SugarValue getBreakfastqBloodSugar() {
            return breakfastqBloodSugar;
        }

        public void setBreakfastqBloodSugar(SugarValue breakfastqBloodSugar) {
            this.breakfastqBloodSugar = breakfastqBloodSugar;
        }

        public SugarValue getBreakfasthBloodSugar() {
            return breakfasthBloodSugar;
        }

        public void setBreakfasthBloodSugar(SugarValue breakfasthBloodSugar) {
            this.breakfasthBloodSugar = breakfasthBloodSugar;
        }

        public SugarValue getLunchqBloodSugar() {
            return lunchqBloodSugar;
        }

        public void setLunchqBloodSugar(SugarValue lunchqBloodSugar) {
            this.lunchqBloodSugar = lunchqBloodSugar;
        }

        public SugarValue getLunchhBloodSugar() {
            return lunchhBloodSugar;
        }

        public void setLunchhBloodSugar(SugarValue lunchhBloodSugar) {
            this.lunchhBloodSugar = lunchhBloodSugar;
        }

        public SugarValue getDinnerqBloodSugar() {
            return dinnerqBloodSugar;
        }

        public void setDinnerqBloodSugar(SugarValue dinnerqBloodSugar) {
            this.dinnerqBloodSugar = dinnerqBloodSugar;
        }

        public SugarValue getDinnerhBloodSugar() {
            return dinnerhBloodSugar;
        }

        public void setDinnerhBloodSugar(SugarValue dinnerhBloodSugar) {
            this.dinnerhBloodSugar = dinnerhBloodSugar;
        }

        public SugarValue getBedTimeBloodSugar() {
            return bedTimeBloodSugar;
        }

        public void setBedTimeBloodSugar(SugarValue bedTimeBloodSugar) {
            this.bedTimeBloodSugar = bedTimeBloodSugar;
        }
    }

    /**
     * One reading; value stays text, so convert it before comparing numbers, e.g. "7.8" must be
     * parsed to 7.8 first.
     */
    public static class SugarValue implements Serializable {
        private String value;
        /**
         * Plain int; a new instance starts at 0, which is not above 0, so it does not count as
         * abnormal, while a status of 2 does.
         */
        private int status;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
