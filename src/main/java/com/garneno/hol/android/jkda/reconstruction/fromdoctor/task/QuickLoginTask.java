/*
 * Sends a GET request to the doctor quick-login address with an operator id and a phone number,
 * and shows a dialog through JztDialogProcessor while the base AsyncTask runs. Callers should set
 * both fields before run, because run copies whatever they hold at that moment into the request
 * parameters.
 */
package com.garneno.hol.android.jkda.reconstruction.fromdoctor.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.domain.HttpBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class QuickLoginTask extends AsyncTask<HttpBackResult> {

    private String operatorId;//是	用户id
    private String telephone;//是	手机号码

    public QuickLoginTask(Context context,
                          HttpCallback<HttpBackResult> callback,
                          Class<HttpBackResult> clz) {
        super(context, callback, new JztDialogProcessor(context), clz);
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        // method, url and params come from AsyncTask and must be filled before super.run() sends
        // the request.
        method = JztHttpMethod.GET;
        url = URLs.DOCTOR_QUICK_LOGIN;
        params.put("operatorId", operatorId);
        params.put("telephone", telephone);
        super.run();
    }
}
