/*
 * Wraps the list of card kinds: a boolean success, a message, and data holding CardBean entries;
 * it has getters and setters only.
 */
package com.garneno.hol.android.jkda.data.bean.healthcard;

import java.io.Serializable;
import java.util.List;

/**
 * The kinds of health card, with their descriptions.
 */
public class GetCardBean implements Serializable {
    private boolean success;
    private String message;
    /**
     * Stays null if never set; each entry's type uses the same codes as HealthCardBean.getType().
     */
    private List<CardBean> data;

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

    public List<CardBean> getData() {
        return data;
    }

    public void setData(List<CardBean> data) {
        this.data = data;
    }
}
