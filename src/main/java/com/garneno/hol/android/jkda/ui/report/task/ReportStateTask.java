/*
 * Configures a GET request to the report-state URL carrying the account as healthAccount, with the
 * result typed as ReportStateBackResult. The two constructors differ only in whether a
 * DialogProcessor is passed to the base class. setHealthAccount must be called before run, because
 * run reads the field at the moment it executes.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.DialogProcessor;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.ui.report.bean.ReportStateBackResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class ReportStateTask extends AsyncTask<ReportStateBackResult> {
    private String healthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public ReportStateTask(Context context, HttpCallback<ReportStateBackResult> callback, DialogProcessor processor, Class resultType) {
        super(context, callback, processor, resultType);
    }

    public ReportStateTask(Context context, HttpCallback<ReportStateBackResult> callback, Class resultType) {
        super(context, callback, resultType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.GET;
        url = URLs.REPORT_STATE;
        // An unset account is put as null, and nothing here checks for it.
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
