package com.garneno.hol.android.jkda.common.bean;

/**
 * Query of the drug search list (SearchDrugsListTask): key, the groups the drug must not be
 * forbidden for (comma separated) and page (from 1).
 */
public class DrugsParameter {

    private static final String PAGE_SIZE = "20";

    private String key;
    private int page = 1;
    private String forbiddenPeopleList;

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

    public String getForbiddenPeopleList() {
        return forbiddenPeopleList;
    }

    public void setForbiddenPeopleList(String forbiddenPeopleList) {
        this.forbiddenPeopleList = forbiddenPeopleList;
    }
}
