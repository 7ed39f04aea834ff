/*
 * Sends one hospitalId in a GET request to URLs.GET_DEPARTMENTS, with the reply typed as
 * DepartmentBean. setHospitalId fills the only field before run().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.DepartmentBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetDepartmentsTask extends AsyncTask<DepartmentBean> {
    private String hospitalId;

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public GetDepartmentsTask(Context context, HttpCallback<DepartmentBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.GET_DEPARTMENTS;
        params.put("hospitalId", getHospitalId());
        super.run();
    }
}
