/*
 * Holds a titled score and result text, a list of Stand groups and a list of Type entries, stored
 * as given; the score is kept as a String.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class LifeStyle implements BaseDomain {
    private String title; // 标题
    private String liftScore; // 分数
    private String liftResult; // 结果描述
    /**
     * The accessors use the name stands, but Gson maps by field name, so the JSON key read and
     * written is stand.
     */
    private List<List<Stand>> stand; // 标准值
    private List<Type> content; // 分类数据

    public List<List<Stand>> getStands() {
        return stand;
    }

    public void setStands(List<List<Stand>> stands) {
        this.stand = stands;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiftScore() {
        return liftScore;
    }

    public void setLiftScore(String liftScore) {
        this.liftScore = liftScore;
    }

    public String getLiftResult() {
        return liftResult;
    }

    public void setLiftResult(String liftResult) {
        this.liftResult = liftResult;
    }

    public List<Type> getContent() {
        return content;
    }

    public void setContent(List<Type> content) {
        this.content = content;
    }
}
