/*
 * Same shape as WYSInterveneData but listing WYSManagementInfo doctors. hasNextPage is a String
 * here, whereas WYSManagementData uses an int.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class WYSSignDoctor {
    private String hasNextPage;
    private List<WYSManagementInfo> list;

    public String getHasNextPage() {
        return hasNextPage;
    }

    public List<WYSManagementInfo> getList() {
        return list;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setList(List<WYSManagementInfo> list) {
        this.list = list;
    }
}
