/*
 * Carries the upload reply: success as text and a list of AFileBean entries, each with baseUrl,
 * path and loaclUrl strings that are stored and returned unchanged.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the file-center upload: success is "true" or "false"; each file is at baseUrl + "/" + path.
 */
public class AppointmentUploadBack implements Serializable {
    /**
     * Text, so compare it with "true".equals(success); null or any other value makes that check
     * fail.
     */
    private String success;
    private List<AFileBean> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<AFileBean> getData() {
        return data;
    }

    public void setData(List<AFileBean> data) {
        this.data = data;
    }

    /**
     * No method here joins baseUrl and path; callers build the link themselves, e.g. base "x" with
     * path "y.jpg" gives "x/y.jpg".
     */
    public static class AFileBean implements Serializable {
        private String baseUrl;
        private String path;
        private String loaclUrl;

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getLoaclUrl() {
            return loaclUrl;
        }

        public void setLoaclUrl(String loaclUrl) {
            this.loaclUrl = loaclUrl;
        }
    }
}
