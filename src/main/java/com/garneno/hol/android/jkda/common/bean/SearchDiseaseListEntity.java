/*
 * Holds one page of disease search results: a header with category, totalCount, success and msg,
 * and a list of ListEntity rows, each naming a disease with its id, doctor count, drug count, link
 * and an isCollection flag. Every field is reached only through a plain getter and setter pair,
 * with no checks or derived values.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class SearchDiseaseListEntity {

    /**
     * category : 2
     * totalCount : 5
     * success : true
     * msg : 0
     */

    private int category;
    /**
     * Set apart from list; nothing here ties it to list.size(), so read the row count from the
     * list itself when iterating.
     */
    private int totalCount;
    /**
     * Kept as a String although the sample shows true, so a caller tests its text rather than a
     * boolean.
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
     * One disease row; the int fields start at 0 and the String fields at null until their setters
     * run.
     */
    public static class ListEntity {
        /**
         * diseaseName : 鼠疫
         * doctorCount : 10
         * diseaseId : 4
         * isCollection : 1
         */

        private String diseaseName;
        private int doctorCount;
        private int diseaseId;
        /**
         * The samples show 0 or 1, but the setter accepts any int without a range check.
         */
        private int isCollection;
        private String url;
        /**
         * 药品数量
         */
        private String medicinalCount;

        /**
         * Returns the count as stored text, so a caller parses it before any arithmetic.
         */
        public String getMedicinalCount() {
            return medicinalCount;
        }

        public void setMedicinalCount(String medicinalCount) {
            this.medicinalCount = medicinalCount;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setDoctorCount(int doctorCount) {
            this.doctorCount = doctorCount;
        }

        public void setDiseaseId(int diseaseId) {
            this.diseaseId = diseaseId;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public int getDoctorCount() {
            return doctorCount;
        }

        public int getDiseaseId() {
            return diseaseId;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public String getUrl() {
            return url;
        }
    }
}
