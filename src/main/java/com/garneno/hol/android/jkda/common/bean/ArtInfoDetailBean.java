/*
 * Models a result with a success flag, an int code, a message and a list of article records, built
 * from a JSON string by Gson through the static objectFromData methods. No field carries an
 * annotation, so Gson matches JSON keys to field names exactly, and keys such as news_code or
 * browsing_num bind only to fields of those spellings. The getters and setters just read and write
 * fields; nothing is checked or converted after parsing.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.google.gson.Gson;

import java.util.List;

public class ArtInfoDetailBean {

    /**
     * A boolean success and an int code are both kept; they are read independently and nothing
     * here ties one to the other.
     */
    private boolean success;
    private int code;
    private String message;
    /**
     * Left null when the JSON has no data key, so callers must check it before iterating.
     */
    private List<DataBean> data;

    /**
     * Builds a fresh Gson on each call; a null string gives null, and malformed JSON makes Gson
     * throw JsonSyntaxException.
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing instance, and a single
     * record can also be parsed alone through its own objectFromData.
     */
    public static class DataBean {

        /**
         * Primitive fields default to 0 when their key is missing, so a 0 here cannot be told
         * apart from an absent value.
         */
        private int id;
        /**
         * Read as a long, so a numeric value beyond int range still fits; nothing in this class
         * fixes its unit.
         */
        private long createTime;
        /**
         * Fields typed Object take whatever Gson builds for the JSON value: null for null, a
         * String for a string, a Double for a number and a map for an object.
         */
        private Object createUser;
        private Object modifyTime;
        private Object modifyUser;
        /**
         * Snake-case names mirror the JSON keys; renaming one of these fields without adding an
         * annotation would stop that key from being read.
         */
        private String news_code;
        private String title;
        private String title_img;
        private String news_content;
        private String abstracts;
        private String news_label;
        private int publish_man;
        private int sort_id;
        private int set_top;
        private int browsing_num;
        private int state;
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
        private int likeNum;
        private Object preview_url;
        private int commentNum;
        /**
         * A preformatted publish time kept apart from the numeric publish_time; this class does
         * not keep the two in step.
         */
        private String publishTimeString;

        /**
         * Parses a single record the same way, creating its own Gson per call.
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
         * Returns the raw Object, so callers must check its runtime type before casting.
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

        /**
         * Object-typed like the other loosely typed fields; cast only after checking its type.
         */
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

        /**
         * The long value as parsed; formatting it for display is left to callers or to
         * publishTimeString.
         */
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
         * Gives 0 both when the key was missing and when the count really is zero.
         */
        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        /**
         * Object-typed, so a string value arrives as a String and a JSON null as null.
         */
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

        public String getPublishTimeString() {
            return publishTimeString;
        }

        public void setPublishTimeString(String publishTimeString) {
            this.publishTimeString = publishTimeString;
        }
    }
}
