/*
 * Wraps the answer to a schedule lookup: a state code, a message and the list of bookable days.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The bookable days of an examination centre; state 200 means found.
 */
public class GetScheduleByCode implements Serializable {
    /**
     * Left unset, state is 0, not 200, so a missing value reads as not found.
     */
    private int state;
    private String message;
    /**
     * result is typed as ArrayList rather than List, which is the type
     * Intent.putParcelableArrayListExtra accepts.
     */
    private ArrayList<GetScheduleByCodeData> result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<GetScheduleByCodeData> getResult() {
        return result;
    }

    public void setResult(ArrayList<GetScheduleByCodeData> result) {
        this.result = result;
    }
}
