/*
 * Holds only the success flag and message of the delete reply. It has no code field and no
 * payload, and does not extend PEResult.
 */
package com.garneno.hol.android.jkda.data.bean.physicalexamina;

import java.io.Serializable;

/**
 * Reply to deleting an examination order.
 */
public class PEDeleteOrderBean implements Serializable {
    private boolean success;
    private String message;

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
}
