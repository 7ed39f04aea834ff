/*
 * Queries URLs.HEALTH_MANAGEMENT_SIGN_DOCTOR for one operatorId. Unlike the other tasks here it
 * uses GET, and run sets the method, the URL and the single operatorId param, then calls the base
 * run.
 */
package com.android.volley.task;

import android.app.Activity;
import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusByDoctorBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class WYSSignDoctorStatusTask extends AsyncTask<WYSSignStatusByDoctorBean>{
    /**
     * Must be set through setOperatorId before run, or null goes into params.
     */
    private String operatorId;

    public WYSSignDoctorStatusTask(Activity context, HttpCallback<WYSSignStatusByDoctorBean> callback,
                                   Class doctorSectionBeanClass) {
        super(context, callback, new JztDialogProcessor(context), doctorSectionBeanClass);
    }

    public WYSSignDoctorStatusTask(Context context, HttpCallback<WYSSignStatusByDoctorBean> callback, Class resultClass) {
        super(context, callback, new JztDialogProcessor(context), resultClass);
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // GET rather than POST, yet the params map is filled in the same way as in the POST tasks.
        super.method = JztHttpMethod.GET;
        super.url = URLs.HEALTH_MANAGEMENT_SIGN_DOCTOR;
        params.put("operatorId",operatorId);
        super.run();
    }

}
