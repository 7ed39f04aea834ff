/*
 * Mutable query object for hospital search: callers set fields and read them back. getPageStr and
 * getPageSize return page values as strings for request parameters, and the page size is fixed
 * with no setter.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * Query of the hospital search list (SearchHospitalListTask): key, region, level and page (from 1).
 * Filters start empty (none).
 */
public class HospitalParameter {

    /**
     * The page size is shared by all instances. At 20 per page, page 3 covers results 41 to 60.
     */
    private static final String PAGE_SIZE = "20";

    /**
     * key has no initial value, so it is null until setKey is called, unlike the filters, which
     * start as empty strings.
     */
    private String key;
    /**
     * Starts at 1, and moving to the next page is setPage(getPage() + 1). setPage stores any int
     * unchecked, including 0 or negatives.
     */
    private int page = 1;
    private String province = "";
    private String city = "";
    private String area = "";
    private String level = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPage() {
        return page;
    }

    public String getPageStr() {
        return String.valueOf(page);
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getPageSize() {
        return PAGE_SIZE;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
