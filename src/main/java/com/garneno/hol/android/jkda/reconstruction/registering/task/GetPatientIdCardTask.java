/*
 * Sends the value set with setPhone, passed through StringUtil.getText, as ownPhone in a GET to
 * URLs.GET_PATIENT_IDCARD, with the reply typed as PatientIdCardBean.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetPatientIdCardTask extends AsyncTask<PatientIdCardBean> {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public GetPatientIdCardTask(Context context, HttpCallback<PatientIdCardBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.GET_PATIENT_IDCARD;
        // The key is "ownPhone" even though the field is phone; AddPatientIdCardTask sends its
        // phone under the same key name.
        params.put("ownPhone", StringUtil.getText(getPhone()));
        super.run();
    }
}
