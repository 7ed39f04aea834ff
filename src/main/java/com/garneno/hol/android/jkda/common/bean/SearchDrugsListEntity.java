/*
 * Holds one page of drug search results: a header with category, totalCount, success and msg, and
 * a list of ListEntity rows, each naming a medicine with its id, image, company, link and
 * isCollection flag. All state sits in private fields read and written through getter and setter
 * pairs, with no validation.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class SearchDrugsListEntity {


    /**
     * category : 3
     * totalCount : 1
     * success : true
     * msg : 0
     */

    private int category;
    /**
     * Stored separately from list, which may still be null while this count is nonzero, since
     * neither setter checks the other.
     */
    private int totalCount;
    /**
     * Held as a String while the sample shows true, so callers compare text.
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
     * One drug row; medicinalId and isCollection default to 0 and every String field to null until
     * set.
     */
    public static class ListEntity {
        /**
         * medicinalName : 通用感冒咳嗽糖浆
         * isCollection : 0
         * medicinalId : 34
         */

        private String medicinalName;
        private String imageUrl;
        private int isCollection;
        /**
         * Sample value 34; stored as an int, unlike the text identifiers on doctor rows.
         */
        private int medicinalId;
        private String companyName;
        private String url;

        public void setMedicinalName(String medicinalName) {
            this.medicinalName = medicinalName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public void setMedicinalId(int medicinalId) {
            this.medicinalId = medicinalId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMedicinalName() {
            return medicinalName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public int getMedicinalId() {
            return medicinalId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getUrl() {
            return url;
        }
    }
}
