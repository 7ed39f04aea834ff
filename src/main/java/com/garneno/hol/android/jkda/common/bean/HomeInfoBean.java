/*
 * Models one paged article reply: success, message, a total count and a data list whose DataBean
 * entries each wrap a result list of ResultBean articles. Reading an article takes two hops, data
 * then result, and either list may be null or empty because nothing here fills or checks them. All
 * three levels implement Serializable, so the whole tree can be serialized together.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of health-information articles; data[0].result holds the articles.
 */
public class HomeInfoBean implements Serializable {
    private boolean success;
    private String message;
    /**
     * total is stored apart from the lists, and nothing here ties it to their sizes. A reply can
     * carry total 45 while the current page's result list holds only 10 articles.
     */
    private int total;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One article row. id is an int, but browsingNum, createTime and publishTime are strings,
         * so counting or date comparison must parse them first.
         */
        public static class ResultBean implements Serializable {
            private int id;
            private String name;
            private String title;
            /**
             * abstract is a reserved word in Java and cannot name a field, so this field is called
             * abstracts.
             */
            private String abstracts;
            private String titleImg;
            /**
             * The view count is text: "120" must pass through Integer.parseInt before it can be
             * added or compared numerically. That call throws NumberFormatException on null or
             * non-numeric text.
             */
            private String browsingNum;
            private String createTime;
            private String publishTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAbstracts() {
                return abstracts;
            }

            public void setAbstracts(String abstracts) {
                this.abstracts = abstracts;
            }

            public String getTitleImg() {
                return titleImg;
            }

            public void setTitleImg(String titleImg) {
                this.titleImg = titleImg;
            }

            public String getBrowsingNum() {
                return browsingNum;
            }

            public void setBrowsingNum(String browsingNum) {
                this.browsingNum = browsingNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }
        }
    }
}
