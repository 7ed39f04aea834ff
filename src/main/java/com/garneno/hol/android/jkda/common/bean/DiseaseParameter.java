/*
 * Holds search input that callers read back as strings. page is kept as an int so it can be
 * stepped, and getPageStr gives its text form.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * Query of the disease search list (SearchDiseaseListTask): key, sort order and page (from 1).
 */
public class DiseaseParameter {

    /**
     * Fixed at twenty rows per page and returned by getPageSize; no setter changes it.
     */
    private static final String PAGE_SIZE = "20";

    private String key;
    private String sort;
    private int page = 1;

    public DiseaseParameter(String key, String sort) {
        this.key = key;
        this.sort = sort;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPageInt() {
        return page;
    }

    /**
     * String.valueOf turns page 3 into "3".
     */
    public String getPageStr() {
        return String.valueOf(page);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPageSize() {
        return PAGE_SIZE;
    }
}
