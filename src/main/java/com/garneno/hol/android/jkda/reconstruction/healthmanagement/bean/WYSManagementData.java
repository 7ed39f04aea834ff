/*
 * One page of WYSManagementInfo with an int next-page flag; lacking setters, its fields stay 0 and
 * null unless set reflectively.
 */
package com.garneno.hol.android.jkda.reconstruction.healthmanagement.bean;

import java.util.List;

public class WYSManagementData {

    private int hasNextPage;
    private List<WYSManagementInfo> list;

    public int getHasNextPage() {
        return hasNextPage;
    }

    public List<WYSManagementInfo> getList() {
        return list;
    }
}
