/*
 * Builds a GET to URLs.GET_DOCTOR_BY_DEPARTMENTS from a hospital id and a department code. With no
 * dialog processor, AsyncTask.run() only calls cancelAll for this context (while isMonopolize is
 * true) and queues this request.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorInfoBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * The doctors of one department of a hospital, with their schedules.
 */
public class SeachDoctorTask extends AsyncTask<DoctorInfoBean> {

    private String hospitalId;
    private String deptCode;

    /**
     * The three-argument super constructor is the one that leaves dialogProcessor null.
     */
    public SeachDoctorTask(Context context, HttpCallback<DoctorInfoBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_DOCTOR_BY_DEPARTMENTS;
        // Null values become "", so both keys are sent even if a setter was skipped. Setting only
        // hospitalId sends deptCode as "".
        params.put("hospitalId", hospitalId == null ? "" : hospitalId);
        params.put("deptCode", deptCode == null ? "" : deptCode);
        super.run();
    }
}
