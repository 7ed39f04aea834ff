/*
 * Holds a health-record response made of status values (formal, code, msg, success, srId) and one
 * nested HealthPersonalInfoBean in data. The nested bean holds name, age, sex, image URL, visit
 * time and two further fields named ys and yy. Every field has a plain getter and setter, and
 * nothing here links the status values to whether data is filled.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * 健康档案展示bean
 */

public class HealthFilePersonalBean {
    private String formal;
    private String code;
    private HealthPersonalInfoBean data;
    private String msg;
    /**
     * success is an int, so it reads 0 until set while the String fields read null; this class
     * does not define which values count as success.
     */
    private int success;
    private String srId;

    public String getFormal() {
        return formal;
    }

    public String getCode() {
        return code;
    }

    public HealthPersonalInfoBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public String getSrId() {
        return srId;
    }

    public void setFormal(String formal) {
        this.formal = formal;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(HealthPersonalInfoBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSrId(String srId) {
        this.srId = srId;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * HealthFilePersonalBean, and creating one directly needs an outer instance, as in outer.new
     * HealthPersonalInfoBean().
     */
    public class HealthPersonalInfoBean {
        /**
         * age, like the other person fields, is stored as text, so any arithmetic on it needs
         * parsing first.
         */
        private String age;
        private String imgUrl;
        private String name;
        private String sex;
        private String visitTime;
        private String ys;
        private String yy;

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSex() {
            return sex;
        }

        public String getVisitTime() {
            return visitTime;
        }

        public String getYs() {
            return ys;
        }

        public String getYy() {
            return yy;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setVisitTime(String visitTime) {
            this.visitTime = visitTime;
        }

        public void setYs(String ys) {
            this.ys = ys;
        }

        public void setYy(String yy) {
            this.yy = yy;
        }
    }
}
