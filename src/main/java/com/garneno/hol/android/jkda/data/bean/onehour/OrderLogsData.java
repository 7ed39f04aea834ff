package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

/**
 * Holds delivery tracking data: an express number, an express type and a list of ExpressLog
 * entries, each set and read as given.
 */
public class OrderLogsData {

    private String expressNo;
    /**
     * The list is returned by reference and is null until set, so callers iterating it must handle
     * null.
     */
    private List<ExpressLog> expressLog;
    private String expressType;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public List<ExpressLog> getExpressLog() {
        return expressLog;
    }

    public void setExpressLog(List<ExpressLog> expressLog) {
        this.expressLog = expressLog;
    }

    public String getExpressType() {
        return expressType;
    }

    public void setExpressType(String expressType) {
        this.expressType = expressType;
    }
}
