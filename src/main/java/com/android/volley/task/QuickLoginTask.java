/*
 * Performs a quick login as a GET request to DOCTOR_QUICK_LOGIN. It sends operatorId and
 * telephone, which the caller sets before run(), and the response is read into an HttpBackResult.
 * A JztDialogProcessor built from the context is always attached.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class QuickLoginTask extends AsyncTask<HttpBackResult> {

    /**
     * Both fields stay null unless their setters are called, and run() puts whatever they hold
     * into params.
     */
    private String operatorId;
    private String telephone;

    /**
     * The class argument is passed on as the result type that the base class decodes into.
     */
    public QuickLoginTask(Context context, HttpCallback<HttpBackResult> listener, Class<HttpBackResult> doctorSectionBeanClass) {
        super(context, listener, new JztDialogProcessor(context), doctorSectionBeanClass);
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
        method = JztHttpMethod.GET;
        url = URLs.DOCTOR_QUICK_LOGIN;
        params.put("operatorId", operatorId);
        params.put("telephone", telephone);
        super.run();
    }
}
