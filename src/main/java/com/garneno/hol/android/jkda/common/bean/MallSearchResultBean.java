/*
 * Pairs paging data with a list of MallSearchBean results; both are stored and returned by
 * reference, and each is null until set.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class MallSearchResultBean {
    private PageInfoBean pageInfo;
    private List<MallSearchBean> searchBaseInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<MallSearchBean> getSearchBaseInfo() {
        return searchBaseInfo;
    }

    public void setSearchBaseInfo(List<MallSearchBean> searchBaseInfo) {
        this.searchBaseInfo = searchBaseInfo;
    }
}
