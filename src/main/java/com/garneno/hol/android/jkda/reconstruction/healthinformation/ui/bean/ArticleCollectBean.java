/*
 * Model of one saved article collection entry, filled from a database row through InitByCursor,
 * which the Model interface requires. Each field is read through CursorWapper from the column with
 * the same name, and the getters and setters only read and write these fields, so a renamed column
 * must be changed in InitByCursor as well.
 */
package com.garneno.hol.android.jkda.reconstruction.healthinformation.ui.bean;

import com.garneno.hol.android.jkda.common.bean.CursorWapper;
import com.garneno.hol.android.jkda.common.bean.Model;

/**
 * 保存资讯收藏模型
 *
 */
public class ArticleCollectBean implements Model {

    private String article_id;//文章id

    private String health_account;

    private int type;//文章类型，1内容图片2视频文章3图表4灵犀生信

    private int agree_num;//点赞数

    private int collect_num;//收藏数

    private int click_time;//点击数


    private String flag;//文章类型，1文章2图表3生信footmark

    private String value;//文章类型对应的value。（如：上可ID，id,footmarkId）

    private String content;//比如：图表的subject、问吧的subject等等


    /**
     * Returns null until InitByCursor or setArticle_id assigns a value.
     */
    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getHealth_account() {
        return health_account;
    }

    public void setHealth_account(String health_account) {
        this.health_account = health_account;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAgree_num() {
        return agree_num;
    }

    public void setAgree_num(int agree_num) {
        this.agree_num = agree_num;
    }

    /**
     * Returns 0 until InitByCursor or setCollect_num assigns a value.
     */
    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getClick_time() {
        return click_time;
    }

    public void setClick_time(int click_time) {
        this.click_time = click_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void InitByCursor(CursorWapper cursor) {
        // The reads can go in any order, since each assignment depends only on its own column.
        this.health_account = cursor.getString("health_account");
        this.article_id = cursor.getString("article_id");
        this.type = cursor.getInt("type");
        this.agree_num = cursor.getInt("agree_num");
        this.collect_num = cursor.getInt("collect_num");
        this.click_time = cursor.getInt("click_time");
        this.flag = cursor.getString("flag");
        this.value = cursor.getString("value");
        this.content = cursor.getString("content");

    }
}
