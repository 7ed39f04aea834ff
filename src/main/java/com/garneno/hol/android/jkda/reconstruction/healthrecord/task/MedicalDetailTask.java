/*
 * Posts a formal value, an srId and a type to the medical detail endpoint and types the result as
 * MedicalDetailBean. The three fields are read only in run, so set them first; each is put
 * unchanged.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.JztDialogProcessor;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.bean.MedicalDetailBean;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

//就诊详情-检查检测、
public class MedicalDetailTask extends AsyncTask<MedicalDetailBean>{
	
	private String type;
	
	private String formal;
	
	private String srId;
	
	public String getSrId() {
		return srId;
	}



	public String getType() {
		return type;
	}



	public String getFormal() {
		return formal;
	}



	public void setSrId(String srId) {
		this.srId = srId;
	}



	public void setType(String type) {
		this.type = type;
	}



	public void setFormal(String formal) {
		this.formal = formal;
	}



	/**
	 * Takes an Activity to build the JztDialogProcessor for the base task. Unlike
	 * HealthFilePersonalTask, which shares the formal and srId keys, it sends no health account.
	 */
	public MedicalDetailTask(Activity activity,
			HttpCallback<MedicalDetailBean> callback,
			Class result) {
		super(activity, callback, new JztDialogProcessor(activity), result);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MEDICAL_DETAIL_INFO;
		params.put("formal", formal);
		params.put("srId", srId);
		params.put("type", type);
		
		super.run();
	}
}
