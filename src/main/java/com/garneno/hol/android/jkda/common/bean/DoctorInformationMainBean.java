/*
 * Holds a news listing as a total count plus a list of NewsBean records, each a flat record of
 * String fields plus an int id and an int state, all with plain get and set methods. Neither class
 * implements Serializable or Parcelable, so unlike most beans in this package they cannot go
 * through Java serialization. Field and accessor names keep underscores, as in getNews_code.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class DoctorInformationMainBean {
    /**
     * Set apart from data, so nothing keeps it equal to data.size(); it can report more entries
     * than the list currently holds.
     */
    private int total;

    private List<NewsBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NewsBean> getData() {
        return data;
    }

    public void setData(List<NewsBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so records can be created without a DoctorInformationMainBean.
     */
    public static class NewsBean {
        /**
         * The only field that starts with a capital letter; the setter's parameter has the same
         * name, so the setter needs this. to reach the field.
         */
        private String Browsing_num;
        private String abstracts;
        private String create_man;
        private String create_man_name;
        private String create_time;
        /**
         * id and state are ints and read 0 when unset, while the other fields are Strings that
         * read null.
         */
        private int id;
        private String news_code;
        /**
         * news_content and abstracts are stored exactly as received; no trimming or length limit
         * is applied here.
         */
        private String news_content;
        private String news_label;
        private String preview_url;
        private String publish_man;
        private String publish_man_name;
        private String publish_time;
        /**
         * set_top and sort_id are Strings, so ordering by sort_id directly gives text order, where
         * "10" comes before "9" unless the values are parsed first.
         */
        private String set_top;
        private String sort_id;
        private String sources;
        private int state;
        private String title;
        private String title_img;

        public String getPreview_url() {
            return preview_url;
        }

        public void setPreview_url(String preview_url) {
            this.preview_url = preview_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBrowsing_num() {
            return Browsing_num;
        }

        public void setBrowsing_num(String Browsing_num) {
            this.Browsing_num = Browsing_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getSources() {
            return sources;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public String getPublish_man() {
            return publish_man;
        }

        public void setPublish_man(String publish_man) {
            this.publish_man = publish_man;
        }

        public String getNews_label() {
            return news_label;
        }

        public void setNews_label(String news_label) {
            this.news_label = news_label;
        }

        public String getTitle_img() {
            return title_img;
        }

        public void setTitle_img(String title_img) {
            this.title_img = title_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_man_name() {
            return create_man_name;
        }

        public void setCreate_man_name(String create_man_name) {
            this.create_man_name = create_man_name;
        }

        public String getSet_top() {
            return set_top;
        }

        public void setSet_top(String set_top) {
            this.set_top = set_top;
        }

        public String getSort_id() {
            return sort_id;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }

        public String getNews_code() {
            return news_code;
        }

        public void setNews_code(String news_code) {
            this.news_code = news_code;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getCreate_man() {
            return create_man;
        }

        public void setCreate_man(String create_man) {
            this.create_man = create_man;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getPublish_man_name() {
            return publish_man_name;
        }

        public void setPublish_man_name(String publish_man_name) {
            this.publish_man_name = publish_man_name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
