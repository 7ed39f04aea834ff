/*
 * Prepares a POST request to the lifestyle URL for the account set through setHealthAccount, with
 * the result typed as LifeStyleEstBean; run fills in method, url and params and then delegates to
 * the base run.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.ui.report.bean.LifeStyleEstBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 生活方式评估
 */
public class LifeStyleEstTask extends AsyncTask<LifeStyleEstBean> {

    private String healthAccount;

    public LifeStyleEstTask(Context context, HttpCallback<LifeStyleEstBean> callback, Class resultType) {
        super(context, callback, resultType);
    }

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.LIFESTYLE;
        params.put("healthAccount", healthAccount);
        // schemeID cannot be configured: every request sends the fixed string "-1" alongside the
        // account.
        params.put("schemeID", "-1");
        super.run();
    }
}
