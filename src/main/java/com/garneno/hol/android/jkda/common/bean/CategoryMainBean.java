/*
 * Holds the category reply as an int code, a tip text and a list of top categories, each able to
 * carry its own child lists.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The mall's category list: code 1 means found, tip says why not.
 */
public class CategoryMainBean implements Serializable {
    private int code;
    private String tip;
    /**
     * Null until set; check it before iterating.
     */
    private List<CategoryBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<CategoryBean> getList() {
        return list;
    }

    public void setList(List<CategoryBean> list) {
        this.list = list;
    }
}
