/*
 * Only getters exist, so success, msg and list keep their defaults unless set by reflection. The
 * entries are DrugsSearchBean.SearchDrugsInfo objects.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * 按关键字分页查到的药品详情
 */
public class DrugsSearchResult {
    private int success;
    private String msg;
    private List<DrugsSearchBean.SearchDrugsInfo> list;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<DrugsSearchBean.SearchDrugsInfo> getList() {
        return list;
    }
}
