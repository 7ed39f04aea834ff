/*
 * Sends a hospital id, a department code and a doctor code in a GET to URLs.GET_RECOMMEND and
 * types the reply as RecommendDoctorBean. The three setters fill the fields; run() reads them,
 * builds the request and then hands off to the base run().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.RecommendDoctorBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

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

    /**
     * Forwards to the three-argument base constructor; the three request fields stay null until
     * they are set.
     */
    public GetRecommendDoctorTask(Context context, HttpCallback<RecommendDoctorBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.GET_RECOMMEND;
        params.put("hospitalId", getHospitalId());
        params.put("deptCode", getDeptCode());
        params.put("doctorCode", getDoctorCode());
        super.run();
    }
}
