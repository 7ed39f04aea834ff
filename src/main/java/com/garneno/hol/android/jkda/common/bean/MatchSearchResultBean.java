package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * Answer of MatchSearchTask: success 1 with the suggestions in list, or msg with the reason.
 */
public class MatchSearchResultBean {

    private int success;
    private String msg;
    private List<MatchSearchBean> list;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<MatchSearchBean> getList() {
        return list;
    }
}
