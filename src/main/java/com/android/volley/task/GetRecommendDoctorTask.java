/*
 * Fetches recommended doctors with a GET request to URLs.GET_RECOMMEND, and returns a
 * RecommendDoctorBean. The hospitalId, deptCode and doctorCode fields are sent as parameters, and
 * each is read through its getter at run time. All three must therefore be set before run. run
 * fills the inherited params and then hands off to the inherited run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.RecommendDoctorBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class GetRecommendDoctorTask extends AsyncTask<RecommendDoctorBean> {

    private String deptCode;
    private String doctorCode;
    private String hospitalId;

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

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }


    public GetRecommendDoctorTask(Context context, HttpCallback<RecommendDoctorBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }


    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_RECOMMEND;

        // None of the three values is checked, so any unset field is put as null.
        params.put("hospitalId", getHospitalId());
        params.put("deptCode", getDeptCode());
        params.put("doctorCode", getDoctorCode());

        super.run();
    }
}
