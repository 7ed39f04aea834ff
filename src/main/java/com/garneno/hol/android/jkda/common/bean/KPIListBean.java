/*
 * Indicator-record reply: an int success flag, msg, and a list of DataEntity rows. Each row holds
 * a data type, value, time and blood-sugar type, all as strings, and the accessors pass them
 * through unparsed.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 指标记录列表：每种指标最近一次的值
 */
public class KPIListBean implements Serializable {
    private int success;
    private String msg;
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String dataType;
        /**
         * dateValue and dateTime are both strings, so any arithmetic on a value such as "5.6"
         * needs parsing first. Sorting rows by dateTime compares text, which gives time order only
         * when every entry uses one fixed-width format such as yyyy-MM-dd HH:mm.
         */
        private String dateValue;
        private String dateTime;
        /**
         * Stored as given on every row, so rows of any data type may leave it null.
         */
        private String bloodSugarType;

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDateValue() {
            return dateValue;
        }

        public void setDateValue(String dateValue) {
            this.dateValue = dateValue;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getBloodSugarType() {
            return bloodSugarType;
        }

        public void setBloodSugarType(String bloodSugarType) {
            this.bloodSugarType = bloodSugarType;
        }
    }
}
