/*
 * Groups IndexItem entries under one dataType and a desc text for a card on the health-record home
 * page.
 */
package com.garneno.hol.android.jkda.data.bean.jkda;

import java.io.Serializable;
import java.util.List;

/**
 * 健康档案首页的一类指标卡片
 */
public class IndexPage implements Serializable {
    private int dataType;
    private String desc;
    /**
     * May be null or empty; items carry their own dataType, which this class never compares with
     * its own.
     */
    private List<IndexItem> list;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<IndexItem> getList() {
        return list;
    }

    public void setList(List<IndexItem> list) {
        this.list = list;
    }
}
