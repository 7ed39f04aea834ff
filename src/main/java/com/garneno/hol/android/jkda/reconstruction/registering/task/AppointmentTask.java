/*
 * Sends an intention id and a patient id in a GET to URLs.GET_APPOINT_HIS and types the reply as
 * HDFAppointmentFrowBean. It is the only task in this package that gives the base class a
 * JztDialogProcessor.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentFrowBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class AppointmentTask extends AsyncTask<HDFAppointmentFrowBean> {

    private String intentionId;
    private String patientId;

    public String getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(String intentionId) {
        this.intentionId = intentionId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public AppointmentTask(Context context, HttpCallback<HDFAppointmentFrowBean> callBack, Class<?> resultClasz) {
        // Uses the four-argument base constructor, inserting a new JztDialogProcessor built from
        // the same context between the callback and the result class.
        super(context, callBack, new JztDialogProcessor(context), resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.GET_APPOINT_HIS;
        params.put("intentionId", getIntentionId());
        params.put("patientId", getPatientId());
        super.run();
    }
}
