/*
 * Wraps the user's bound cards with a boolean success and a message. It has the same shape as
 * GetCardBean, but data holds HealthCardBean entries.
 */
package com.garneno.hol.android.jkda.data.bean.healthcard;

import java.io.Serializable;
import java.util.List;

/**
 * The health cards bound by the user.
 */
public class GetHealthCardBean implements Serializable {
    private boolean success;
    private String message;
    /**
     * Stays null if never set, so an empty list and null are distinct states.
     */
    private List<HealthCardBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<HealthCardBean> getData() {
        return data;
    }

    public void setData(List<HealthCardBean> data) {
        this.data = data;
    }
}
