/*
 * Holds a reply made of an int success flag, a message and a data object whose list carries one
 * job-title entry each, with its title, id and person count. All three levels are plain getter and
 * setter holders with no logic, so any check on success or on a null data or list is left to
 * callers.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.util.List;

public class ApothecaryTypeBean {
    private ApothecaryTypeList data;
    private String msg;
    private int success;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ApothecaryTypeList getData() {
        return data;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ApothecaryTypeList data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing ApothecaryTypeBean.
     */
    public class ApothecaryTypeList {

        private List<ApothecaryTypeInfo> list;

        public List<ApothecaryTypeInfo> getList() {
            return list;
        }

        public void setList(List<ApothecaryTypeInfo> list) {
            this.list = list;
        }

    }

    public class ApothecaryTypeInfo {
        private String jobTitle;
        private String jobTitleId;
        /**
         * Kept as a String, so callers must convert it before doing any arithmetic.
         */
        private String personCount;

        public String getJobTitle() {
            return jobTitle;
        }

        public String getJobTitleId() {
            return jobTitleId;
        }

        public String getPersonCount() {
            return personCount;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public void setJobTitleId(String jobTitleId) {
            this.jobTitleId = jobTitleId;
        }

        public void setPersonCount(String personCount) {
            this.personCount = personCount;
        }
    }
}
