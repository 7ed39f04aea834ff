/*
 * Retrieves a resident's sign indicators and health record by POST to URLs.HEALTH_INDICATORS. The
 * health account comes from setHealthAccount and is sent under the key healthAccount when run
 * executes.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 居民体征/健康档案
 */

public class RetrieveIndicatorsTask extends AsyncTask<IndicatorDataSet> {
    private String healthAccount;

    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public RetrieveIndicatorsTask(Context context, HttpCallback<IndicatorDataSet> httpCallback, Class c) {
            super(context, httpCallback, c);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        this.method = JztHttpMethod.POST;
        this.url = URLs.HEALTH_INDICATORS;
        // This is the task's only parameter; if setHealthAccount was not called beforehand, the
        // value put is null.
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
