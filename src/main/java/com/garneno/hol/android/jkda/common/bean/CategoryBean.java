/*
 * Models one mall category that can nest others: secondList and thirdList hold CategoryBean
 * children, so one type serves all three levels.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A mall category; level 1 to 3, parentId is the cid of the level above.
 */
public class CategoryBean implements Serializable {
    private int cid;
    private int parentId;
    /**
     * Stored as given; nothing restricts it to 1 to 3.
     */
    private int level;
    private String name;
    /**
     * Children of this node; null until set, and nothing checks that each child's parentId equals
     * this cid or that level goes up by one.
     */
    private List<CategoryBean> secondList;
    private List<CategoryBean> thirdList;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CategoryBean> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<CategoryBean> secondList) {
        this.secondList = secondList;
    }

    public List<CategoryBean> getThirdList() {
        return thirdList;
    }

    public void setThirdList(List<CategoryBean> thirdList) {
        this.thirdList = thirdList;
    }
}
