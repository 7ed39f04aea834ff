/*
 * Holds the reply that lists due paid video consultations: callers read isSuccess and message
 * first, then each DataBean in data for its vid, count and tip. Both the outer class and the
 * nested DataBean implement Serializable, and each nested type must stay Serializable for Java
 * serialization of the whole reply to work.
 */
package com.garneno.hol.android.jkda.data.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Paid video consultations that are due: vid and count of the first, with a tip.
 */
public class VedioPayReminderResult implements Serializable {
    private boolean success;
    private String message;
    /**
     * The class never checks this list, so it is null when never set and may be empty when nothing
     * is due; guard before taking the first element.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * vid and count are primitive ints, so they read 0 rather than null when never set.
         */
        private int vid;
        private int count;
        private String tip;

        public int getVid() {
            return vid;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }
    }
}
