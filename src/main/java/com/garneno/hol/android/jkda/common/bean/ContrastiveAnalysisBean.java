/*
 * Response holding a list of report summaries plus a success code and a message. Each
 * HealthReportInfo carries name, hospital, id, time and type strings and a selection flag. isCheck
 * is the only non-String field in the summary and is toggled through setIsCheck.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class ContrastiveAnalysisBean {
    /**
     * Public as well as reachable through its getter and setter, so callers may touch it either
     * way.
     */
    public List<HealthReportInfo> list;
    private int success;
    private String msg;

    public List<HealthReportInfo> getList() {
        return list;
    }

    public void setList(List<HealthReportInfo> list) {
        this.list = list;
    }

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

    /**
     * Non-static inner class whose only constructor takes all six values, so creating one needs an
     * outer ContrastiveAnalysisBean and every value.
     */
    public  class HealthReportInfo{
        private String blname;
        private String hospital;
        private String id;
        private String jztime;
        private String type;
        /**
         * The false initializer is always overwritten, because the only constructor assigns
         * isCheck.
         */
        private boolean isCheck = false;

        public HealthReportInfo(String blname, String hospital, String id, String jztime, String type, boolean isCheck) {
            this.blname = blname;
            this.hospital = hospital;
            this.id = id;
            this.jztime = jztime;
            this.type = type;
            this.isCheck = isCheck;
        }

        public void setBlname(String blname) {
            this.blname = blname;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJztime(String jztime) {
            this.jztime = jztime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public String getBlname() {
            return blname;
        }

        public String getHospital() {
            return hospital;
        }

        public String getId() {
            return id;
        }

        public String getJztime() {
            return jztime;
        }

        public String getType() {
            return type;
        }

        /**
         * Named isCheck rather than getIsCheck, so JavaBeans-style tools derive a boolean property
         * called check.
         */
        public boolean isCheck() {
            return isCheck;
        }
    }

}
