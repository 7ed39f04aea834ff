/*
 * Response envelope holding a message, an int success flag and one payload object. The payload
 * carries patient and bill attributes, an image list and the nested structured record as a
 * ClinicreCordInfo. All fields are private and reached only through plain getters and setters.
 * success is an int, not a boolean, so callers test its value.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class ClinicreCordsBean {

    private String msg;
    /**
     * Primitive int, so it stays 0 when never set instead of being null.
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
     * Static nested, so it can be created without an outer bean instance, unlike the inner classes
     * of ClinicreCordInfo.
     */
    public static class ClinicreCordsData{

        private String age; //年龄
        private String jzsj; //就诊时间
        private String yy;
        private String billName;
        /**
         * Spelled billtype in lower case here while ClinicreCordInfo uses billType, so a mapper
         * matching exact field names treats them as different keys.
         */
        private String billtype;
        private String ys;
        /**
         * An int, so an unset value reads as 0; what each code means is decided by callers.
         */
        private int sex;
        private String userName; //用户姓名
        private String courseName;
        private List<PicsBean> imageList;
        /**
         * The whole nested structured record; it is null until set, so callers check it before
         * walking its lists.
         */
        private  ClinicreCordInfo structJson;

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
