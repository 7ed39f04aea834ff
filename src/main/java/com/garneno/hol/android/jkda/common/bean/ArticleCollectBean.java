/*
 * Holds the like, collect and view counts and a flag and value pair for one article or Q&A entry
 * of a health account, and implements Model so it can be filled from a CursorWapper row.
 * InitByCursor is the one method with logic; the getters and setters only read and write fields.
 */
package com.garneno.hol.android.jkda.common.bean;

public class ArticleCollectBean implements Model {
    private String health_account;//健康账户
    private String article_id;//文章id 如果是问答，问答的id
    private int type;//文章类型， 1为健康资讯 2为问答信息
    private int agree_num;//点赞数
    private int collect_num;//收藏数
    private int click_time;//浏览数
    private String flag;//标记：1点赞，2收藏
    private String value;//值1,0
    private String content;//文档内容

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

    /**
     * Fills all nine fields from the cursor by column name, each column spelled exactly like its
     * field, so renaming a field or a column means changing the matching string here as well. Text
     * fields are read with getString and the numeric ones with getInt.
     */
    @Override
    public void InitByCursor(CursorWapper cursor) {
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
