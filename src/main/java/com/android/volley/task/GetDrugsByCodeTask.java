/*
 * Looks up drugs by a code for one health account with a GET request to
 * URLs.REPORT_GET_DRUGS_BY_CODE, and returns a DrugsBean. run puts code and healthAccount into the
 * inherited params and then hands off to the inherited run. Both values must be set before run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.DrugsBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class GetDrugsByCodeTask extends AsyncTask<DrugsBean> {

    private String code;
    /**
     * This field is public, so callers can assign it directly as well as through setHealthAccount.
     * run reads it either way.
     */
    public String healthAccount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    /**
     * This overload takes a caller-supplied DialogProcessor. The three-argument one below leaves
     * that choice to the base class.
     */
    public GetDrugsByCodeTask(Context context, HttpCallback<DrugsBean> callback, DialogProcessor processor, Class resultClass) {
        super(context, callback, processor, resultClass);
    }

    public GetDrugsByCodeTask(Context context, HttpCallback<DrugsBean> callback, Class resultClass) {
        super(context, callback, resultClass);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.REPORT_GET_DRUGS_BY_CODE;
        params.put("code", code);
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
