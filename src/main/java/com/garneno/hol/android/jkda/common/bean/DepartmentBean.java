/*
 * Holds a department reply in which success, code and message describe the outcome, and data lists
 * department groups, each with its hospital id, group name and the departments under it. Each
 * nested type also implements Serializable. Serializing the outer bean also serializes the list
 * elements, and that fails with NotSerializableException for any element type that does not
 * implement it.
 */
package com.garneno.hol.android.jkda.common.bean;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean implements Serializable {
    private boolean success;
    private int code;
    private String message;
    /**
     * Null until set. getData hands back this same list object, so a caller that changes it
     * changes the bean.
     */
    private List<DepartmentsData> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DepartmentsData> getData() {
        return data;
    }

    public void setData(List<DepartmentsData> data) {
        this.data = data;
    }

    /**
     * One department group. deptName here names the group, while DepartmentsInfo.deptName names a
     * single department inside it.
     */
    public static class DepartmentsData implements Serializable {
        private String hospitalId;
        private String deptName;  // department group (科室大类)
        private List<DepartmentsInfo> departments;

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public List<DepartmentsInfo> getDepartments() {
            return departments;
        }

        public void setDepartments(List<DepartmentsInfo> departments) {
            this.departments = departments;
        }
    }

    /**
     * A single department within a group, keyed by deptCode with deptName as its name.
     */
    public static class DepartmentsInfo implements Serializable {
        private String deptCode;
        private String deptName;

        public String getDeptCode() {
            return deptCode;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }
    }
}
