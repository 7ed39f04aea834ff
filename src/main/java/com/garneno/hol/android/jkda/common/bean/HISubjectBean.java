/*
 * Holds subjects in three layers. The envelope has success, message and a list of DataBean. Each
 * DataBean has a result list, and each ResultBean is one subject with id, name, title and imgUrl.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Health-information subjects (specials).
 */
public class HISubjectBean implements Serializable {
    /**
     * Unlike several sibling beans, this envelope has no code field, only success and message.
     */
    private boolean success;
    private String message;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Reaching a subject takes getData().get(i).getResult().get(j), and each list is null until
     * set.
     */
    public static class DataBean implements Serializable {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * A static class nested inside a static nested class, so outside code names it
         * HISubjectBean.DataBean.ResultBean.
         */
        public static class ResultBean implements Serializable {
            private int id;
            private String name;
            private String title;
            private String imgUrl;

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

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
