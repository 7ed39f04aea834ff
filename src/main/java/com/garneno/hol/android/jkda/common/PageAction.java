package com.garneno.hol.android.jkda.common;

/**
 * Paging state of a list: the page shown (from 1), the page size and the total number of items
 * the server reported.
 */
public class PageAction {

    private int currentPage = 1;
    private int pageSize;
    private int total;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
