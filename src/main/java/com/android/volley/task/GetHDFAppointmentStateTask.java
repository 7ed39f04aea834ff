/*
 * Queries a registration state with a GET request to URLs.GET_REGISTERING_STATE and returns an
 * HDFAppointmentStateBean. The intentionId, moblePhone and patientId fields are sent as
 * parameters. Each one passes through StringUtils.getText before it is put, while most sibling
 * tasks put their raw fields. The setters must be called before run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HDFAppointmentStateBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class GetHDFAppointmentStateTask extends AsyncTask<HDFAppointmentStateBean> {

    private String intentionId;

    /**
     * The field name is also used as the request parameter key in run, so renaming the key changes
     * what is sent.
     */
    private String moblePhone;

    private String patientId;


    public String getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(String intentionId) {
        this.intentionId = intentionId;
    }

    public String getMoblePhone() {
        return moblePhone;
    }

    public void setMoblePhone(String moblePhone) {
        this.moblePhone = moblePhone;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }


    public GetHDFAppointmentStateTask(Context context, HttpCallback<HDFAppointmentStateBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_REGISTERING_STATE;

        // All three values go through the same StringUtils.getText call. Keep that in mind when
        // you add a parameter, so the new one is handled the same way as the others.
        params.put("intentionId", StringUtils.getText(getIntentionId()));
        params.put("moblePhone", StringUtils.getText(getMoblePhone()));
        params.put("patientId", StringUtils.getText(getPatientId()));
        super.run();
    }
}
