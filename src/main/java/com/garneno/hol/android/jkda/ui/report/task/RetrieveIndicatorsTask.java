/*
 * Sets up a POST request to the health-indicators URL with healthAccount as its single parameter,
 * with the result typed as IndicatorDataSet. The account set through the setter is read only when
 * run executes, after which control passes to the base run.
 */
package com.garneno.hol.android.jkda.ui.report.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.ui.report.bean.IndicatorDataSet;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class RetrieveIndicatorsTask extends AsyncTask<IndicatorDataSet> {
    private String healthAccount;

    /**
     * Returns the stored account unchanged; run reads the field directly rather than calling this.
     */
    public String getHealthAccount() {
        return healthAccount;
    }

    public void setHealthAccount(String healthAccount) {
        this.healthAccount = healthAccount;
    }

    public RetrieveIndicatorsTask(Context context, HttpCallback<IndicatorDataSet> callback, Class resultType) {
        super(context, callback, resultType);
    }

    @Override
    public void run() throws DatabaseException, JSONException {
        method = JztHttpMethod.POST;
        url = URLs.HEALTH_INDICATORS;
        params.put("healthAccount", healthAccount);
        super.run();
    }
}
