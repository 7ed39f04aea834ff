/*
 * Posts a delete request keyed by account and reject id to the GET_DATA_SEND_BACK_DEL URL, with no
 * image id. The caller fills both fields through the setters before run. run writes the inherited
 * method, url and params and then calls the base run, so the order of those assignments must stay
 * ahead of super.run().
 */
package com.garneno.hol.android.jkda.activity.structing.medicalorginaldelete;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

/**
 * 删除异常“未识别”的原始图片
 */
public class MedicalOriginal_DeleteUnrecognizedAsyncTask extends AsyncTask {

	/** 账号 **/
	private String healthAccount;
	/** 异常原因id **/
	private String rejectId;

	public String getHealthAccount() {
		return healthAccount;
	}

	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}

	public String getRejectId() {
		return rejectId;
	}

	public void setRejectId(String rejectId) {
		this.rejectId = rejectId;
	}

	public MedicalOriginal_DeleteUnrecognizedAsyncTask(Context context, HttpCallback httpCallback, Class resultClass) {
		super(context, httpCallback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.GET_DATA_SEND_BACK_DEL;
		params.put("healthAccount", healthAccount);
		params.put("rejectId", rejectId);
		super.run();
	}
}
