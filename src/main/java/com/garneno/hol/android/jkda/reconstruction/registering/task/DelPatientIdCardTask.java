/*
 * Sends a single cardId as a GET request to URLs.DEL_PATIENT_IDCARD, typing the reply as
 * PatientIdCardBean.
 */
package com.garneno.hol.android.jkda.reconstruction.registering.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.registering.bean.PatientIdCardBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class DelPatientIdCardTask extends AsyncTask<PatientIdCardBean> {
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public DelPatientIdCardTask(Context context, HttpCallback<PatientIdCardBean> callBack, Class<?> resultClasz) {
        super(context, callBack, resultClasz);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        url = URLs.DEL_PATIENT_IDCARD;
        params.put("cardId", getCardId());
        super.run();
    }
}
