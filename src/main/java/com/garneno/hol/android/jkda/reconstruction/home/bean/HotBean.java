/*
 * Holds one hot news item as a set of plain String properties, each with a matching getter and
 * setter and no validation or conversion. Every value, including counts, times and flags, is
 * stored as text, so callers parse numbers or dates themselves. Accessor names follow the field
 * spelling exactly, underscores included, so renaming a field without its accessors splits the
 * names apart.
 */
package com.garneno.hol.android.jkda.reconstruction.home.bean;

/**
 * 热点资讯
 */

public class HotBean {

    /**
     * createUser, createTime, modifyTime and modifyUser use camel case while the rest use
     * underscores; both spellings sit side by side and neither is derived from the other.
     */
    private String createUser;
    /**
     * Kept as a String, so identity comparisons need equals rather than ==.
     */
    private String id;
    private String createTime;
    private String modifyTime;
    private String modifyUser;
    private String news_code;
    private String title;
    /**
     * A raw string; unlike BannerBean, no host prefix is added to it here.
     */
    private String title_img;
    private String news_content;
    /**
     * Named abstracts, not abstract, because abstract is a reserved word in Java.
     */
    private String abstracts;
    private String news_label;
    private String publish_man;
    private String sort_id;
    /**
     * Held as text like the other fields; nothing here limits it to particular values, so any flag
     * check must compare strings.
     */
    private String set_top;
    private String state;
    private String publish_man_name;
    private String create_man;
    private String create_man_name;
    /**
     * publish_time and publishTimeString are two separate fields; setting one leaves the other
     * unchanged.
     */
    private String publish_time;
    private String sources;
    private String create_user_type;
    private String set_top_time;
    /**
     * Stored as given, with no check that it is a well-formed address.
     */
    private String preview_url;
    private String publishTimeString;
    /**
     * A count stored as a String, so parse it with care, since it may be null or non-numeric.
     */
    private String browsing_num;
    /**
     * Distinct from createTime above: the two are set and read independently, so a caller filling
     * one does not fill the other.
     */
    private String create_time;

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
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

    public String getPublish_man() {
        return publish_man;
    }

    public void setPublish_man(String publish_man) {
        this.publish_man = publish_man;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSet_top() {
        return set_top;
    }

    public void setSet_top(String set_top) {
        this.set_top = set_top;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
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

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getCreate_user_type() {
        return create_user_type;
    }

    public void setCreate_user_type(String create_user_type) {
        this.create_user_type = create_user_type;
    }

    public String getSet_top_time() {
        return set_top_time;
    }

    public void setSet_top_time(String set_top_time) {
        this.set_top_time = set_top_time;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public void setPreview_url(String preview_url) {
        this.preview_url = preview_url;
    }

    public String getPublishTimeString() {
        return publishTimeString;
    }

    public void setPublishTimeString(String publishTimeString) {
        this.publishTimeString = publishTimeString;
    }

    public String getBrowsing_num() {
        return browsing_num;
    }

    public void setBrowsing_num(String browsing_num) {
        this.browsing_num = browsing_num;
    }

    /**
     * Returns create_time only; the camel-case field is read through getCreateTime.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
