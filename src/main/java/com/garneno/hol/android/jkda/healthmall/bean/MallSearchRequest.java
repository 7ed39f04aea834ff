/*
 * Carries a search query, paging (page number and page size), sort field names and a category
 * filter as plain settable fields with only Java's defaults: page and per_page start at 0, and the
 * lists and filters start at null.
 */
package com.garneno.hol.android.jkda.healthmall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A mall search request.
 */
public class MallSearchRequest implements Serializable {
    private String q;
    private int page;
    private int per_page;
    private List<String> sort_fields;
    private FiltersEntity filters;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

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

    public List<String> getSort_fields() {
        return sort_fields;
    }

    public void setSort_fields(List<String> sort_fields) {
        this.sort_fields = sort_fields;
    }

    public FiltersEntity getFilters() {
        return filters;
    }

    public void setFilters(FiltersEntity filters) {
        this.filters = filters;
    }

    /**
     * Nested filter block; categories lists the category values to restrict the search to, and is
     * null when unset.
     */
    public static class FiltersEntity implements Serializable {
        private List<String> categories;

        public List<String> getCategories() {
            return categories;
        }

        public void setCategories(List<String> categories) {
            this.categories = categories;
        }
    }
}
