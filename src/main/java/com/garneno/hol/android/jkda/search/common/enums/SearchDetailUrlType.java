/*
 * Maps each navigation target to a fixed address string, read through getValue(). The first
 * constant holds a custom app-scheme address and the other four hold https addresses under one
 * host; each value is final.
 */
package com.garneno.hol.android.jkda.search.common.enums;

/**
 * @des URL跳转地址
 */

public enum SearchDetailUrlType {
    /**
     * 咨询跳转
     */
    QUICK_CONSULATATION_TYPE("jk998blbapp://?pageCode=0"),
    /**
     * 搜索界面详情跳转
     */
    SEARCH_DETAIL_URL_TYPE("https://jkss/knowledge/info.htm"),
    /**
     * 搜索界面提问跳转
     */
    SEARCH_INQUIRY_URL_TYPE("https://jkss/ask.htm"),
    /**
     * 搜索界面电话跳转
     */
    SEARCH_CALL_URL_TYPE("https://jkss/call.htm"),
    /**
     * 搜索界面地图跳转
     */
    SEARCH_MAP_URL_TYPE("https://jkss/map.htm");


    private final String url;

    SearchDetailUrlType(String searchUrl) {
        this.url = searchUrl;
    }

    public String getValue() {
        return url;
    }


}
