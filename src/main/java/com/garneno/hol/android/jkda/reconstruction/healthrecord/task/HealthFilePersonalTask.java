/*
 * Posts a health account, a formal value and an srId to the personal-information endpoint and
 * types the result as HealthFilePersonalBean. All three fields are read only inside run, so the
 * setters must be called first. Each value is put as it stands, with no conversion.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.HealthFilePersonalBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

//健康档案-个人信息
public class HealthFilePersonalTask extends AsyncTask<HealthFilePersonalBean>{
	
	private String healthAccount;
	
	private String formal;
	
	private String srId;
	
	public String getFormal() {
		return formal;
	}


	public String getHealthAccount() {
		return healthAccount;
	}


	public String getSrId() {
		return srId;
	}


	public void setFormal(String formal) {
		this.formal = formal;
	}


	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}


	public void setSrId(String srId) {
		this.srId = srId;
	}


	/**
	 * Like DrugsSweepTask, it takes an Activity and wraps it in a JztDialogProcessor for the base
	 * task. The Class argument passes straight through as the result type.
	 */
	public HealthFilePersonalTask(Activity activity,
			HttpCallback<HealthFilePersonalBean> callback,
			Class result) {
		super(activity, callback, new JztDialogProcessor(activity), result);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MEDICAL_DETAIL_PERSONAL_INFO;
		params.put("healthAccount", healthAccount);
		params.put("formal", formal);
		params.put("srId", srId);
		
		super.run();
	}
}
