package com.garneno.hol.android.jkda.data.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The user's consultation orders waiting for them: one entry with the count.
 */
public class ConsultStateResult implements Serializable {
    private boolean success;
    private String msg;
    private List<ConsultState> data;

    public boolean isSuccess() {
        return success;
    }

    public List<ConsultState> getData() {
        return data;
    }

    public static class ConsultState implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
