package com.garneno.hol.android.jkda.data.bean.onehour;

/**
 * Result wrapper from MDSResult whose payload is one OrderLogsData object, null until set.
 */
public class OrderLogs extends MDSResult{

    private OrderLogsData data;

    public OrderLogsData getData() {
        return data;
    }

    public void setData(OrderLogsData data) {
        this.data = data;
    }
}
