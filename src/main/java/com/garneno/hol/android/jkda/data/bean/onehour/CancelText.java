/*
 * Pairs an id with display text for one order-cancel reason; reasonId is kept as text, so an id
 * such as "3" is never parsed to a number here.
 */
package com.garneno.hol.android.jkda.data.bean.onehour;

import java.io.Serializable;

/**
 * A reason a user can give to cancel an order.
 */
public class CancelText implements Serializable {
    private String reasonId;
    private String reasonText;

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }
}
