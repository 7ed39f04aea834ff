/*
 * Holds a drug search response: category, totalCount, maxScore, an int success flag, msg and a
 * list of SearchDrugsInfo hits. Each hit has an int medicinalId and String name, image URL,
 * collection flag, dosage, spec, company and url. SearchDrugsInfo is an inner (non-static) class,
 * so each hit carries a reference to an enclosing DrugsSearchBean, and serializing a hit also
 * writes that bean. All methods are plain accessors.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 药品信息搜索
 */
public class DrugsSearchBean implements Serializable {
    public int getCategory() {
        return category;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getMaxScore() {
        return maxScore;
    }

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SearchDrugsInfo> getList() {
        return list;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setList(List<SearchDrugsInfo> list) {
        this.list = list;
    }

    private int category;
    /**
     * totalCount is set apart from list, so it can exceed the number of hits currently held.
     */
    private int totalCount;
    /**
     * maxScore is kept as a String, so compare scores only after parsing.
     */
    private String maxScore;
    private int success;
    private String msg;
    private List<SearchDrugsInfo> list;


    public class SearchDrugsInfo implements Serializable {
        public String getMedicinalName() {
            return medicinalName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getIsCollection() {
            return isCollection;
        }

        public int getMedicinalId() {
            return medicinalId;
        }

        public String getDosage() {
            return dosage;
        }

        public String getMedSpec() {
            return medSpec;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getUrl() {
            return url;
        }

        public void setMedicinalName(String medicinalName) {
            this.medicinalName = medicinalName;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIsCollection(String isCollection) {
            this.isCollection = isCollection;
        }

        public void setMedicinalId(int medicinalId) {
            this.medicinalId = medicinalId;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public void setMedSpec(String medSpec) {
            this.medSpec = medSpec;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String medicinalName;
        /**
         * imageUrl is returned as stored, unlike DrugsBean.getImagePath, which builds a URL from a
         * path list.
         */
        private String imageUrl;
        /**
         * isCollection is a String rather than a boolean, so checks on it compare text.
         */
        private String isCollection;
        private int medicinalId;
        private String dosage;
        private String medSpec;
        private String companyName;
        private String url;
    }
}
