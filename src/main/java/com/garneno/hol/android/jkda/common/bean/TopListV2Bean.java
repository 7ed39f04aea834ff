/*
 * Models a list response whose data is a list of lists of DataBean news items, each with ids,
 * titles, abstracts, author fields, counters and timestamps. objectFromData on the outer class or
 * on DataBean turns a JSON string into that type with a fresh Gson instance, which binds JSON keys
 * to fields by their exact names, so fields like news_code keep their underscores. After parsing,
 * values are read back only through the getters; nothing here validates or computes them.
 */
package com.garneno.hol.android.jkda.common.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TopListV2Bean implements Serializable {
    /**
     * success : true
     * code : 0
     * message : success
     */

    private boolean success;
    private int code;
    private String message;
    /**
     * Two levels of lists: each inner list holds DataBean items, and the outer list is null when
     * the JSON has no data key.
     */
    private List<List<DataBean>> data;

    /**
     * Creates a new Gson for each call and maps the whole string onto this class; a null string
     * gives null, and text that is not valid JSON for these fields makes Gson throw
     * JsonSyntaxException.
     */
    public static TopListV2Bean objectFromData(String str) {

        return new Gson().fromJson(str, TopListV2Bean.class);
    }

    /**
     * Returns false when the key was absent, since Gson leaves the primitive default untouched.
     */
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

    public List<List<DataBean>> getData() {
        return data;
    }

    public void setData(List<List<DataBean>> data) {
        this.data = data;
    }

    /**
     * One news item. Keys whose sample value is null are typed Object, so Gson fills them with
     * whatever JSON type arrives: null stays null, a number becomes a Double, such as 2.0 for
     * create_user_type 2, and a string becomes a String.
     */
    public static class DataBean {
        /**
         * id : 3
         * createTime : 1429778280000
         * createUser : null
         * modifyTime : null
         * modifyUser : null
         * news_code : GB3U9MD7N_IC336M4
         * title : 老人感冒有什么症状
         * news_content : null
         * abstracts : 老人体弱多病，已经上了年纪的人因身体不中用而发生感冒
         * news_label : null
         * publish_man : 1
         * sort_id : 2
         * set_top : 1
         * browsing_num : 98.000000000000000000000000000000
         * state : 1
         * create_man : 1
         * publish_time : 1429778280000
         * sources : null
         * create_user_type : 2
         * set_top_time : 1450878120000
         * seoTitle : null
         * seoKeywords : null
         * seoDescription : null
         * likeNum : 6
         * commentNum : null
         * publishTimeString : 2016-01-12
         */

        private int id;
        /**
         * The sample 1429778280000 has thirteen digits and exceeds the int maximum 2147483647, so
         * this and the other time fields are long.
         */
        private long createTime;
        private Object createUser;
        private Object modifyTime;
        private Object modifyUser;
        private String news_code;
        private String title;
        /**
         * Not in the sample; it stays null when the response omits it, as do publish_man_name,
         * create_man_name and preview_url.
         */
        private String title_img;
        private Object news_content;
        private String abstracts;
        private Object news_label;
        private int publish_man;
        private int sort_id;
        /**
         * The sample holds 1; any int passes, with 0 when the key is absent.
         */
        private int set_top;
        /**
         * Parsed as a BigDecimal, so the sample 98.000000000000000000000000000000 keeps all its
         * trailing zeros as scale; intValue on it gives 98.
         */
        private BigDecimal browsing_num;
        private int state;
        private String publish_man_name;
        /**
         * A String though the sample value is the number 1; Gson reads a JSON number into a String
         * field as its text, giving "1".
         */
        private String create_man;
        private String create_man_name;
        private long publish_time;
        /**
         * A String that the sample shows as null, so callers must handle null here.
         */
        private String sources;
        private Object create_user_type;
        private long set_top_time;
        private Object seoTitle;
        private Object seoKeywords;
        private Object seoDescription;
        /**
         * A null or absent likeNum leaves 0, because Gson skips nulls for primitive fields.
         */
        private int likeNum;
        private String preview_url;
        /**
         * Typed Object like the other null-sample keys; a count of 6 sent here would arrive as the
         * Double 6.0, not an Integer.
         */
        private Object commentNum;
        private String publishTimeString;

        /**
         * Parses one item on its own with a new Gson; a null string returns null.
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

        public Object getNews_content() {
            return news_content;
        }

        public void setNews_content(Object news_content) {
            this.news_content = news_content;
        }

        public String getAbstracts() {
            return abstracts;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public Object getNews_label() {
            return news_label;
        }

        public void setNews_label(Object news_label) {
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
         * Returns the BigDecimal as parsed, or null if the key was absent; compareTo, not equals,
         * treats 98 and 98.000 as the same value.
         */
        public BigDecimal getBrowsing_num() {
            return browsing_num;
        }

        public void setBrowsing_num(BigDecimal browsing_num) {
            this.browsing_num = browsing_num;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getPublish_man_name() {
            return publish_man_name;
        }

        public void setPublish_man_name(String publish_man_name) {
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
         * Returns 0 when publish_time was absent or null, since the long default is kept.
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

        /**
         * Returns the raw Gson value, so a caller must check its runtime type before casting; the
         * sample 2 arrives as a Double.
         */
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

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public void setPreview_url(String preview_url) {
            this.preview_url = preview_url;
        }

        public Object getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(Object commentNum) {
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
