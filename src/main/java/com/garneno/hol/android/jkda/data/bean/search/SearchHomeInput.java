/*
 * Holds the key, page, page size and healthAccount of a search across all categories. It has only
 * setters, so callers fill it in and its fields are read only when it is turned into the body.
 */
package com.garneno.hol.android.jkda.data.bean.search;

/**
 * Body of the all-categories wiki search (posted as JSON).
 */
public class SearchHomeInput {

    private String key;
    private int page;
    private int pageSize;
    private String healthAccount;

    public void setKey(String key) {
        this.key = key;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }
}
