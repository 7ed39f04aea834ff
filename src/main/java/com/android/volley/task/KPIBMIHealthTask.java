/*
 * Posts to URLs.KPI_BMI_HEALTH_INFO to fetch indicator data for one health account over a time
 * range, always at monthly granularity. Callers set the account, pCode, start time, end time and
 * optionally a CacheType through setters, then call run, which copies them into params. The cache
 * type lives in this class's own field and is exposed through overrides of the base accessors.
 */
package com.android.volley.task;

import android.app.Activity;

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztDialogProcessor;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.KPIAllBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class KPIBMIHealthTask extends AsyncTask<KPIAllBean>{
	/**
	 * Backs the overridden getCacheType and setCacheType; it stays null until setCacheType is
	 * called.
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

	private String startTime;
	private String endTime;
	
	public int getpCode() {
		return pCode;
	}

	public void setpCode(int pCode) {
		this.pCode = pCode;
	}

	/**
	 * Defaults to 0 if never set, and that 0 is then sent as "0".
	 */
	private int pCode;
	
	public KPIBMIHealthTask(Activity activity,
			HttpCallback<KPIAllBean> callback, Class resultClass) {
		super(activity, callback, new JztDialogProcessor(activity), resultClass);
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

	private String healthAccount;
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.KPI_BMI_HEALTH_INFO;
		// All five values are put unconditionally, so any string field left unset is put as null.
		params.put("healthAccount", healthAccount);
		// String concatenation turns the int into text; for example, pCode 12 becomes "12".
		params.put("pCode", pCode+"");
		// The mode is fixed to "month", so startTime and endTime are the only request values that
		// shape the range.
		params.put("mode", "month");
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		super.run();
	}
}
