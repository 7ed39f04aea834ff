/*
 * Wraps the reply to a video consultation reminder: success and message describe the call, and
 * data holds Boolean flags.
 */
package com.garneno.hol.android.jkda.data.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to reminding a doctor of a video consultation: data[0] is true when sent.
 */
public class VideoReminderResult implements Serializable {
    private boolean success;
    private String message;
    /**
     * Elements are boxed Booleans, so an entry can be null and unboxing data.get(0) into a boolean
     * would throw NullPointerException; an empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private List<Boolean> data;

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

    public List<Boolean> getData() {
        return data;
    }

    public void setData(List<Boolean> data) {
        this.data = data;
    }
}
