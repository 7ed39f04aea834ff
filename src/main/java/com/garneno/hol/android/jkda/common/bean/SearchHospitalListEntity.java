/*
 * Holds one page of hospital search results: the shared header of category, totalCount, success
 * and msg, and a list of ListEntity rows. Each row has a hospital name, level text, a numeric
 * hospitalId, a separate String regHospitalId, an image, a link, an isCollection flag and a list
 * of faculty names. Every field is private and passes through a getter and setter without checks.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class SearchHospitalListEntity {

    /**
     * category : 4
     * totalCount : 4
     * success : true
     * msg : 0
     */

    private int category;
    /**
     * Set on its own; nothing here checks it against the size of list.
     */
    private int totalCount;
    /**
     * A String despite the sample value true; compare it as text.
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
     * One hospital row; it carries two identifiers, the int hospitalId and the String
     * regHospitalId, each set by its own setter with no link between them.
     */
    public static class ListEntity {
        /**
         * isCollection : 0
         * hospitalLevel : 三级甲等
         * hospitalId : 242
         * characteristicFaculty : ["心血管内科","眼耳鼻咽喉科","肾内科","医疗美容","内分泌科","肾病血液净化中心","普通内科","神经科","脑病科","肺病科","脾胃病科"]
         */

        private String imageUrl;
        private int isCollection;
        /**
         * Held as text, as in the sample value, with no numeric form.
         */
        private String hospitalLevel;
        private String hospitalName;
        private int hospitalId;
        private String url;
        /**
         * Null until set; the sample lists eleven faculty names, and the setter keeps the given
         * list object itself.
         */
        private List<String> characteristicFaculty;
        private String regHospitalId;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public void setHospitalLevel(String hospitalLevel) {
            this.hospitalLevel = hospitalLevel;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCharacteristicFaculty(List<String> characteristicFaculty) {
            this.characteristicFaculty = characteristicFaculty;
        }

        public String getRegHospitalId() {
            return regHospitalId;
        }

        public void setRegHospitalId(String regHospitalId) {
            this.regHospitalId = regHospitalId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public String getHospitalLevel() {
            return hospitalLevel;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public int getHospitalId() {
            return hospitalId;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Returns the stored list, so edits by a caller change this row.
         */
        public List<String> getCharacteristicFaculty() {
            return characteristicFaculty;
        }
    }
}
