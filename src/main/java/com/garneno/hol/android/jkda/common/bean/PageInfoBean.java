/*
 * Holds the paging part of a mall search reply: the current page, page size, a total and the count
 * of results across all pages.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;

/**
 * Paging of the mall search.
 */
public class PageInfoBean implements Serializable {
    private int page;
    /**
     * With total_result_count 45 and per_page 20, the pages needed are (45 + 20 - 1) / 20 = 3; a
     * per_page of 0 would make that division throw ArithmeticException.
     */
    private int per_page;
    private int total;
    private int total_result_count;  // medicines found on all pages

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public int getTotal_result_count() {
        return total_result_count;
    }

    public void setTotal_result_count(int total_result_count) {
        this.total_result_count = total_result_count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
