/*
 * Holds one page of collected articles: a success flag, message, total over all pages, and data
 * for this page. Each DataBean is one article, with the article's id and the collection entry's id
 * kept apart, plus display fields. Only getters exist, so values are read through this class but
 * never changed by it.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's collected articles; total counts all of them.
 */
public class MyArticleCollecBean {

    /**
     * success is a boolean here, unlike the int success codes of other reply beans, so it is read
     * with isSuccess.
     */
    private boolean success;
    private String message;
    private int total;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A collected article; collectId is what deleting the collection takes. */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * id and collectId are distinct numbers; passing one where the other is expected targets a
         * different record.
         */
        private int collectId;
        private String title;
        private String titleImg;
        private String abstracts;
        private int browsingNum;
        /** Epoch milliseconds. */
        private String createTime;
        /**
         * publishTimeString is text ready to show, while createTime is a string of epoch
         * milliseconds that must be parsed as a long before any date formatting.
         */
        private String publishTimeString;

        public int getId() {
            return id;
        }

        public int getCollectId() {
            return collectId;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public int getBrowsingNum() {
            return browsingNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPublishTimeString() {
            return publishTimeString;
        }
    }
}
