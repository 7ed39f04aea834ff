/*
 * Wraps a message string and a list of ReportNewBean entries, each carrying a single int, with
 * plain setters and getters and no checks.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class HealthReportNewBean {

    private String message;
    private List<ReportNewBean> data;

    public String getMessage() {
        return message;
    }

    public List<ReportNewBean> getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<ReportNewBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class: each instance is tied to an enclosing HealthReportNewBean, so code
     * outside must create one as outer.new ReportNewBean().
     */
    public class ReportNewBean {
        private int has_news;

        public int getHas_news() {
            return has_news;
        }

        public void setHas_news(int has_news) {
            this.has_news = has_news;
        }
    }
}
