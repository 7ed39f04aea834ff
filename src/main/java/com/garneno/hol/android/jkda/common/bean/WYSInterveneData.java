/*
 * Holds one page of WYSInterveneInfo entries plus a hasNextPage marker. The marker is kept as a
 * String, so checking it means comparing text, not testing a boolean.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class WYSInterveneData {
    private String hasNextPage;
    private List<WYSInterveneInfo> list;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<WYSInterveneInfo> getList() {
        return list;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<WYSInterveneInfo> list) {
        this.list = list;
    }
}
