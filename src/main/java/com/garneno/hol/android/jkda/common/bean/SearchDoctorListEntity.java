/*
 * Holds one page of doctor search results: the same header of category, totalCount, success and
 * msg as the other search entities, plus a list of ListEntity rows describing doctors. Each row
 * carries identifiers, department, hospital and city text, a practice title, the diseases the
 * doctor is listed for, and flags for reservation, collection and source type. Values move in and
 * out only through getter and setter pairs.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class SearchDoctorListEntity {

    /**
     * category : 1
     * totalCount : 4
     * success : true
     * msg : 0
     */

    private int category;
    /**
     * Not derived from list; it is stored as received and can differ from list.size().
     */
    private int totalCount;
    /**
     * A String even though the sample shows true, so compare its text.
     */
    private String success;
    private String msg;
    private List<ListEntity> list;

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public int getCategory() {
        return category;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * One doctor row. Identifiers are mixed in type: doctorId is an int, while doctorCode,
     * deptCode and hospitalId are Strings.
     */
    public static class ListEntity {
        /**
         * doctorCode : 130120132005BJ000012
         * reservationType : 10
         * deptCode : 1005
         * deptName : 心内科
         * city : 北京市朝阳区
         * hospitalId : 202
         * facultyName : 心血管内科
         * level : 2
         * doctorId : 149153
         * isCollection : 0
         * practiceTitle : 主任医师
         * diseaseList : ["高血压(原发性高血压)","早搏","心脏传导阻滞","心肌缺血","心肌梗死","糖尿病","冠心病"]
         */

        private String doctorCode;
        /**
         * 首次预约开通情况,10：开通，20：关闭，30没有预约周期
         */
        private int reservationType;
        /**
         * Held as text; the sample value 1005 is all digits, but no parsing or format check
         * happens here.
         */
        private String deptCode;
        private String deptName;
        private String city;
        /**
         * A String here, unlike the int hospitalId of the hospital search rows, so matching the
         * two needs a conversion.
         */
        private String hospitalId;
        private String facultyName;
        /**
         * Stored as a plain int with no range check; the sample shows 2.
         */
        private int level;
        private String imageUrl;
        private int doctorId;
        /**
         * The sample shows 0; any int is accepted, and 0 is also the default before the setter
         * runs.
         */
        private int isCollection;
        private String hospitalName;
        private String doctorName;
        private String url;
        private String practiceTitle;
        /**
         * Null until setDiseaseList is called; the sample holds seven names, and the setter keeps
         * the list object it is given rather than a copy.
         */
        private List<String> diseaseList;
        /**
         * IEP 问诊,APT 预约
         */
        private String sourceType;

        public String getDoctorCode() {
            return doctorCode;
        }

        public void setDoctorCode(String doctorCode) {
            this.doctorCode = doctorCode;
        }

        public int getReservationType() {
            return reservationType;
        }

        /**
         * Stores the value as given; values other than the ones listed on the field pass through
         * unchanged.
         */
        public void setReservationType(int reservationType) {
            this.reservationType = reservationType;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setFacultyName(String facultyName) {
            this.facultyName = facultyName;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setPracticeTitle(String practiceTitle) {
            this.practiceTitle = practiceTitle;
        }

        public void setDiseaseList(List<String> diseaseList) {
            this.diseaseList = diseaseList;
        }

        public String getFacultyName() {
            return facultyName;
        }

        public int getLevel() {
            return level;
        }

        public String getImageUrl() {
            // 不返回保存的图片地址，始终为空字符串
            return "";
        }

        public int getDoctorId() {
            return doctorId;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getUrl() {
            return url;
        }

        public String getPracticeTitle() {
            return practiceTitle;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this row; it
         * is null if never set.
         */
        public List<String> getDiseaseList() {
            return diseaseList;
        }

        public String getSourceType() {
            return sourceType;
        }

        /**
         * Accepts any text; the field comment lists two codes, but nothing here enforces them.
         */
        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }
    }
}
