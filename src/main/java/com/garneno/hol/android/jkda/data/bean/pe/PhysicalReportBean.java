/*
 * Holds the report list in two levels. The reply's data is a list of DataBean, and each DataBean
 * holds its own list of ReportBean, so a caller walks both lists to reach every report. The
 * success, code and message fields come from PEResult.
 */
package com.garneno.hol.android.jkda.data.bean.pe;

import java.io.Serializable;
import java.util.List;

/**
 * The user's examination reports.
 */
public class PhysicalReportBean extends PEResult implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of reports; the reports themselves sit in this inner data list, not in the outer
     * one.
     */
    public static class DataBean implements Serializable {
        private List<ReportBean> data;

        public List<ReportBean> getData() {
            return data;
        }

        public void setData(List<ReportBean> data) {
            this.data = data;
        }
    }

    public static class ReportBean implements Serializable {
        private String userName;
        /**
         * examTime is held as text as received; no date parsing happens here.
         */
        private String examTime;
        private String examCenterName;
        /**
         * pdfurl is a plain String; nothing here checks or builds it.
         */
        private String pdfurl;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getExamTime() {
            return examTime;
        }

        public void setExamTime(String examTime) {
            this.examTime = examTime;
        }

        public String getExamCenterName() {
            return examCenterName;
        }

        public void setExamCenterName(String examCenterName) {
            this.examCenterName = examCenterName;
        }

        public String getPdfurl() {
            return pdfurl;
        }

        public void setPdfurl(String pdfurl) {
            this.pdfurl = pdfurl;
        }
    }
}
