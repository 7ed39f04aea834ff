/*
 * Fetches the report status for one health account with a GET to URLs.REPORT_STATE.
 * setHealthAccount stores the account, and run puts it under the key healthAccount before
 * deferring to the base run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ReportStateBackResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

/**
 * 报告状态
 */

public class ReportStateTask extends AsyncTask<ReportStateBackResult> {
    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    private String healthAccount;
    /**
     * Lets the caller pass its own DialogProcessor to the base class, while the three-argument
     * constructor passes none.
     */
    public ReportStateTask(Context context,
                           HttpCallback<ReportStateBackResult> httpCallback, DialogProcessor dialogProcessor, Class c) {
        super(context, httpCallback, dialogProcessor, c);
    }

    public ReportStateTask(Context context,
                           HttpCallback<ReportStateBackResult> httpCallback, Class c) {
        super(context, httpCallback, c);
    }
    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.GET;
        this.url = URLs.REPORT_STATE;
        // The account is read when run executes, so setHealthAccount must be called first; if it
        // was never set, null is put here.
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
