/*
 * Posts a monthly query for one health account, built from an int pCode plus a start and end time,
 * and types the result as KPIAllBean. It overrides the cache-type accessors to keep its own field.
 * It also has a result field that run never reads or writes. Set every field before calling run.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.KPIAllBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class KPIBMIHealthTask extends AsyncTask<KPIAllBean> {

    private int pCode;
    private String startTime;
    private String endTime;
    private String healthAccount;
    /**
     * Replaces whatever the base class keeps for its cache type; getCacheType returns null until
     * setCacheType is called.
     */
    private CacheType cacheType;
    KPIAllBean result;

    public KPIAllBean getResult() {
        return result;
    }

    public void setResult(KPIAllBean result) {
        this.result = result;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public int getpCode() {
        return pCode;
    }

    public void setpCode(int pCode) {
        this.pCode = pCode;
    }

    /**
     * The Class parameter named result shadows the field of the same name and is only passed to
     * the base constructor, so the result field stays null here.
     */
    public KPIBMIHealthTask(Activity activity, HttpCallback<KPIAllBean> callback, Class result) {
        super(activity, callback, new JztDialogProcessor(activity), result);
    }

    @Override
    public CacheType getCacheType() {
        return cacheType;
    }

    @Override
    public void setCacheType(CacheType cacheType) {
        this.cacheType = cacheType;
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
        url = URLs.KPI_BMI_HEALTH_INFO;

        params.put("healthAccount", healthAccount);
        // The int becomes text by concatenation, so pCode 3 is sent as "3". The mode is always the
        // fixed value month.
        params.put("pCode", pCode + "");
        params.put("mode", "month");
        params.put("startTime", startTime);
        params.put("endTime", endTime);

        super.run();
    }
}
