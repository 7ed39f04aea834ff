package com.garneno.hol.android.jkda.utils;

/**
 * Where a paged list stands: the page to load (from 1) and the rows a page holds (10).
 */
public class PageAction {
    private int pageIndex = 1;
    private int pageSize = 10;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
