/*
 * Asks whether new reports exist for one health account, posting that account as the single
 * parameter, and types the result as HealthReportNewBean.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.HealthReportNewBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

//是否有新的报告提供
public class HealthReportNewTask extends AsyncTask<HealthReportNewBean>{
	
	private String healthAccount;

	
	/**
	 * Takes a plain Context and builds no JztDialogProcessor, unlike the Activity-based tasks.
	 * setHealthAccount must be called before run.
	 */
	public HealthReportNewTask(Context context,
			HttpCallback<HealthReportNewBean> callback,
			Class result) {
		super(context, callback, result);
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
		url = URLs.GET_HEALTH_REPORT_NEW;
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
