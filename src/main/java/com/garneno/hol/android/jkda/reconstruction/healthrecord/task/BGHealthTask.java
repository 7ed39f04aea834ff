/*
 * Sends a GET request for the health page with a start time, an end time and a health account, and
 * hands a BloodHealthBean-typed result to the callback given at construction. The setters must be
 * called before run, because run reads the fields only at that point.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.BloodHealthBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

//血糖血压体温健康页面
public class BGHealthTask extends AsyncTask<BloodHealthBean>{
	
	private String startTime;
	
	private String healthAccount;
	
	private String endTime;

	public BGHealthTask(Context context, HttpCallback<BloodHealthBean> callback,
			Class result) {
		super(context, callback, result);
	}

	
	public String getStartTime() {
		return startTime;
	}


	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}


	public String getHealthAccount() {
		return healthAccount;
	}


	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}


	public String getEndTime() {
		return endTime;
	}


	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}


	@Override
	public void run() throws DatabaseException, JSONException {
		// Each value goes through StringUtil.getText before it is put, unlike the other tasks
		// here, which put the raw field. Method, URL and params are all assigned before
		// super.run() is called.
		method = JztHttpMethod.GET;
		url = URLs.BG_HEATH;
		params.put("startTime", StringUtil.getText(getStartTime()));
		params.put("endTime", StringUtil.getText(getEndTime()));
		params.put("healthAccount", StringUtil.getText(getHealthAccount()));
		super.run();
	}
}
