/*
 * Plain holder for a clinic-record response, with msg and success at the top and the record itself
 * in the nested ClinicreCordsData. It has only getters and setters, so no field is checked or
 * given a default beyond Java's null and zero.
 */
package com.garneno.hol.android.jkda.activity.healthreport;

import com.garneno.hol.android.jkda.domain.ClinicreCordInfo;

import java.util.List;

public class ClinicreCordsBean {

    private String msg;
    /**
     * An int, so it stays 0 until it is set.
     */
    private int success;
    private ClinicreCordsData data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ClinicreCordsData getData() {
        return data;
    }

    public void setData(ClinicreCordsData data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an enclosing ClinicreCordsBean instance,
     * as reflective parsers need.
     */
    public static class ClinicreCordsData {

        /**
         * Images for the record, held in the same PicsBean type that HealthReportData uses for its
         * list.
         */
        private List<PicsBean> imageList;
        private String userName;
        private String age;
        private String jzsj;
        private String yy;
        private String billName;
        private String billtype;
        private String courseName;
        private String ys;
        /**
         * The only int field in this class; every other field is a String, a list or an object.
         */
        private int sex;
        /**
         * The structured record content is held as a ClinicreCordInfo object rather than a raw
         * string.
         */
        private ClinicreCordInfo structJson;

        public ClinicreCordInfo getStructJson() {
            return structJson;
        }

        public void setStructJson(ClinicreCordInfo structJson) {
            this.structJson = structJson;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getJzsj() {
            return jzsj;
        }

        public void setJzsj(String jzsj) {
            this.jzsj = jzsj;
        }

        public String getYy() {
            return yy;
        }

        public void setYy(String yy) {
            this.yy = yy;
        }

        public String getBillName() {
            return billName;
        }

        public void setBillName(String billName) {
            this.billName = billName;
        }

        public String getBilltype() {
            return billtype;
        }

        public void setBilltype(String billtype) {
            this.billtype = billtype;
        }

        public String getYs() {
            return ys;
        }

        public void setYs(String ys) {
            this.ys = ys;
        }

        public List<PicsBean> getImageList() {
            return imageList;
        }

        public void setImageList(List<PicsBean> imageList) {
            this.imageList = imageList;
        }

    }

}
