package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * An MDS answer that carries one page of a list.
 */
public class MDSWithPageResult extends MDSResult implements Serializable {
    private Pagination pagination;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
