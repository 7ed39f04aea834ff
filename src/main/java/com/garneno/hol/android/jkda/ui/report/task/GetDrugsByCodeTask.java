/*
 * Sets up a GET request to the report drug-by-code URL with two parameters, code and
 * healthAccount, for a result typed as DrugsBean. Both values come from setters that must be
 * called before run, which copies them into the inherited params and then delegates to the base
 * run.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.ui.report.bean.DrugsBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class GetDrugsByCodeTask extends AsyncTask<DrugsBean> {

    private String code;
    /**
     * Unlike code, this field is public as well as settable, and both routes write the same field
     * that run reads.
     */
    public String healthAccount;
    public String getCode(){
        return code;
    }
    public void setCode(String code){
        this.code=code;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public GetDrugsByCodeTask(Context context, HttpCallback<DrugsBean> callback, DialogProcessor processor, Class resultType) {
        super(context, callback, processor, resultType);
    }

    public GetDrugsByCodeTask(Context context, HttpCallback<DrugsBean> callback, Class resultType) {
        super(context, callback, resultType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_GET_DRUGS_BY_CODE;
        params.put("code",code);
        params.put("healthAccount",healthAccount);
        super.run();
    }
}
