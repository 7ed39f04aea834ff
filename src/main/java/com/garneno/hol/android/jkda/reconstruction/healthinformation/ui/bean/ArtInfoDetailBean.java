/*
 * Gson model of the news-detail response: a success flag, code and message, plus a list of article
 * records. The outer class and DataBean each offer objectFromData, which parses a JSON string with
 * a new Gson instance. Gson fills fields by name, so the field names must match the JSON keys
 * exactly, for example news_code, title_img or publishTimeString. The accessors only read and
 * write these fields, and HFService.getNewsDetail produces this type.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean;

import com.google.gson.Gson;

import java.util.List;

public class ArtInfoDetailBean {

    /**
     * success, code and message describe the outcome of the call; when the JSON lacks these keys
     * Gson leaves them false, 0 and null.
     */
    private boolean success;
    private int code;
    private String message;
    /**
     * data is read from a JSON array of records and stays null if the key is absent.
     */
    private List<DataBean> data;

    /**
     * Parses str with Gson; malformed JSON makes Gson throw JsonSyntaxException, and a null str
     * returns null.
     */
    public static ArtInfoDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, ArtInfoDetailBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One article record; fields typed Object take whatever Gson finds for that key, such as a
     * String, a Double for a number, a map for an object, or null.
     */
    public static class DataBean {

        private int id;
        /**
         * The long fields accept large whole numbers; a fractional or non-numeric value makes Gson
         * throw.
         */
        private long createTime;
        private Object createUser;
        private Object modifyTime;
        private Object modifyUser;
        private String news_code;
        private String title;
        private String title_img;
        private String news_content;
        private String abstracts;
        private String news_label;
        private int publish_man;
        private int sort_id;
        private int set_top;
        /**
         * browsing_num is an int here, whereas TopListV2Bean keeps it as BigDecimal; a number
         * beyond int range fails parsing of this response.
         */
        private int browsing_num;
        private int state;
        /**
         * publish_man_name is Object here but String in TopListV2Bean, so a non-string value still
         * parses.
         */
        private Object publish_man_name;
        private String create_man;
        private String create_man_name;
        private long publish_time;
        private String sources;
        private Object create_user_type;
        private long set_top_time;
        private Object seoTitle;
        private Object seoKeywords;
        private Object seoDescription;
        /**
         * likeNum and commentNum are ints, so Gson leaves them 0 when the keys are missing.
         */
        private int likeNum;
        private Object preview_url;
        private int commentNum;
        /**
         * publishTimeString is kept as sent; nothing in this class formats it from publish_time.
         */
        private String publishTimeString;

        /**
         * Parses a single record string the same way as the outer objectFromData.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the raw Gson value, so callers must check its runtime type before casting.
         */
        public Object getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public Object getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Object modifyTime) {
            this.modifyTime = modifyTime;
        }

        public Object getModifyUser() {
            return modifyUser;
        }

        public void setModifyUser(Object modifyUser) {
            this.modifyUser = modifyUser;
        }

        public String getNews_code() {
            return news_code;
        }

        public void setNews_code(String news_code) {
            this.news_code = news_code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_img() {
            return title_img;
        }

        public void setTitle_img(String title_img) {
            this.title_img = title_img;
        }

        public String getNews_content() {
            return news_content;
        }

        public void setNews_content(String news_content) {
            this.news_content = news_content;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public String getNews_label() {
            return news_label;
        }

        public void setNews_label(String news_label) {
            this.news_label = news_label;
        }

        public int getPublish_man() {
            return publish_man;
        }

        public void setPublish_man(int publish_man) {
            this.publish_man = publish_man;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public int getSet_top() {
            return set_top;
        }

        public void setSet_top(int set_top) {
            this.set_top = set_top;
        }

        /**
         * Returns 0 when the response omitted browsing_num.
         */
        public int getBrowsing_num() {
            return browsing_num;
        }

        public void setBrowsing_num(int browsing_num) {
            this.browsing_num = browsing_num;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Object getPublish_man_name() {
            return publish_man_name;
        }

        public void setPublish_man_name(Object publish_man_name) {
            this.publish_man_name = publish_man_name;
        }

        public String getCreate_man() {
            return create_man;
        }

        public void setCreate_man(String create_man) {
            this.create_man = create_man;
        }

        public String getCreate_man_name() {
            return create_man_name;
        }

        public void setCreate_man_name(String create_man_name) {
            this.create_man_name = create_man_name;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(long publish_time) {
            this.publish_time = publish_time;
        }

        public String getSources() {
            return sources;
        }

        public void setSources(String sources) {
            this.sources = sources;
        }

        public Object getCreate_user_type() {
            return create_user_type;
        }

        public void setCreate_user_type(Object create_user_type) {
            this.create_user_type = create_user_type;
        }

        public long getSet_top_time() {
            return set_top_time;
        }

        public void setSet_top_time(long set_top_time) {
            this.set_top_time = set_top_time;
        }

        public Object getSeoTitle() {
            return seoTitle;
        }

        public void setSeoTitle(Object seoTitle) {
            this.seoTitle = seoTitle;
        }

        public Object getSeoKeywords() {
            return seoKeywords;
        }

        public void setSeoKeywords(Object seoKeywords) {
            this.seoKeywords = seoKeywords;
        }

        public Object getSeoDescription() {
            return seoDescription;
        }

        public void setSeoDescription(Object seoDescription) {
            this.seoDescription = seoDescription;
        }

        /**
         * Returns the count as parsed; nothing in this class updates it afterwards.
         */
        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public Object getPreview_url() {
            return preview_url;
        }

        public void setPreview_url(Object preview_url) {
            this.preview_url = preview_url;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        /**
         * Returns null when the response had no publishTimeString key.
         */
        public String getPublishTimeString() {
            return publishTimeString;
        }

        public void setPublishTimeString(String publishTimeString) {
            this.publishTimeString = publishTimeString;
        }
    }
}
