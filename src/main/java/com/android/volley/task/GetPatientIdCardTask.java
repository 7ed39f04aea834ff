/*
 * Looks up a patient's ID card by phone number with a GET request to URLs.GET_PATIENT_IDCARD, and
 * returns a PatientIdCardBean. setPhone must be called before run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import org.json.JSONException;

public class GetPatientIdCardTask extends AsyncTask<PatientIdCardBean> {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public GetPatientIdCardTask(Context context, HttpCallback<PatientIdCardBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.GET_PATIENT_IDCARD;

        // The phone field is sent under the key "ownPhone", not "phone". It first passes through
        // StringUtils.getText.
        params.put("ownPhone", StringUtils.getText(getPhone()));
        super.run();
    }
}
