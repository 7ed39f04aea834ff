/*
 * Collects the doctor search inputs. page starts at 1, the region and title filters start as empty
 * strings, and key and sort start null.
 */
package com.garneno.hol.android.jkda.common.bean;

/**
 * Query of the doctor search list (SearchDoctorListTask): key, region filter, practice titles
 * (comma separated, "全部" for all), sort order and page (from 1). Filters start empty (none).
 */
public class DoctorParameter {

    private String key;
    private int page = 1;
    /**
     * Empty strings rather than null, so the getters return "" when no filter was set.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Two titles A and B go in as "A,B".
     */
    private String practiceTitleList = "";
    private String sort;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPage() {
        return page;
    }

    /**
     * Gives page as text; page 2 becomes "2".
     */
    public String getPageStr() {
        return String.valueOf(page);
    }

    /**
     * No check on the value, so 0 or a negative number is kept as given.
     */
    public void setPage(int page) {
        this.page = page;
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

    public String getPracticeTitleList() {
        return practiceTitleList;
    }

    public void setPracticeTitleList(String practiceTitleList) {
        this.practiceTitleList = practiceTitleList;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
