package com.garneno.hol.android.jkda.data.bean.onehour;

import java.util.List;

/**
 * Result wrapper from MDSResult whose payload is a list of CancelText entries, null until set.
 */
public class OrderCancelTexts extends MDSResult {
    private List<CancelText> data;

    public List<CancelText> getData() {
        return data;
    }

    public void setData(List<CancelText> data) {
        this.data = data;
    }
}
