/*
 * Sends an intention id, a login phone and a patient id in a GET to URLs.GET_REGISTERING_STATE,
 * typing the reply as HDFAppointmentStateBean. Unlike most tasks here, each value passes through
 * StringUtil.getText before it is put into params. The caller sets all three fields before run().
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.HDFAppointmentStateBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetHDFAppointmentStateTask extends AsyncTask<HDFAppointmentStateBean> {
    private String intentionId;//意向ID

    /**
     * The field name matches the request key "moblePhone" used in run(); changing that string
     * changes what is sent, while renaming only the field does not.
     */
    private String moblePhone;//		登录手机号

    private String patientId;//		预约人ID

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

    public GetHDFAppointmentStateTask(Context context, HttpCallback<HDFAppointmentStateBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.GET_REGISTERING_STATE;
        params.put("intentionId", StringUtil.getText(getIntentionId()));
        params.put("moblePhone", StringUtil.getText(getMoblePhone()));
        params.put("patientId", StringUtil.getText(getPatientId()));
        super.run();
    }
}
