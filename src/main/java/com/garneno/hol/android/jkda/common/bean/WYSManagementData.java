/*
 * Pages WYSManagementInfo entries; with only getters, the fields stay 0 and null unless filled
 * externally.
 */
package com.garneno.hol.android.jkda.common.bean;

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
