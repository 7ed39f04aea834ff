/*
 * Builds a GET to URLs.GET_DOCTOR_DETAIL from four identifiers: hospital, department, doctor and
 * source type. The three-argument super constructor leaves dialogProcessor null, so
 * AsyncTask.run() shows no dialog. It still calls cancelAll for this context unless isMonopolize
 * was turned off.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DoctorDetailBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * Schedule and description of one doctor of a hospital department.
 */
public class GetDoctorDetailTask extends AsyncTask<DoctorDetailBean> {

    private String hospitalId;
    private String deptCode;
    private String doctorCode;
    private String sourceType;

    public GetDoctorDetailTask(Context context, HttpCallback<DoctorDetailBean> callback, Class resultClass) {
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

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // method and url are set on every run(), overwriting whatever a caller put in these public
        // fields.
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_DOCTOR_DETAIL;
        // Each null field is sent as "", so all four keys are always present. For example, with
        // only hospitalId "12" set, deptCode, doctorCode and sourceType go out empty.
        params.put("hospitalId", hospitalId == null ? "" : hospitalId);
        params.put("deptCode", deptCode == null ? "" : deptCode);
        params.put("doctorCode", doctorCode == null ? "" : doctorCode);
        params.put("sourceType", sourceType == null ? "" : sourceType);
        super.run();
    }
}
