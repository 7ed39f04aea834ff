/*
 * Holds the four paging numbers of a list answer, stored as given with plain accessors.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * Paging of an MDS list answer.
 */
public class Pagination implements Serializable {
    private int pageNo;
    private int pageSize;
    private int totalCount;
    /**
     * totalPage is stored, not computed. Nothing here keeps it in step with totalCount and
     * pageSize, so 45 items at 10 a page could still carry any totalPage value.
     */
    private int totalPage;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
