package com.garneno.hol.android.jkda.data.bean.jkda;

import java.io.Serializable;

/**
 * 指标分析的一条
 */
public class JKDAAnalysis implements Serializable {
    private int type;
    private String title;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
