package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

/**
 * Answer of HotArticlesMoreAsyncTask (one page of hot articles). success is the string "true" on
 * success; the presenter hands only the first data element to the list screen.
 */
public class HotArticlesMoreResultBean {

    private String success;
    private String message;
    private List<HotArticlesMoreBean> data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<HotArticlesMoreBean> getData() {
        return data;
    }

    public static class HotArticlesMoreBean {
    }
}
