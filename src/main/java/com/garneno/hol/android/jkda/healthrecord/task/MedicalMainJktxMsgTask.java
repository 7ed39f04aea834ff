/*
 * POSTs to URLs.HEALTH_REMIND_COUNT with results typed as BaseResult. It combines any putParams
 * entries with the healthAccount field, which run() adds.
 */
package com.garneno.hol.android.jkda.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.healthrecord.bean.BaseResult;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MedicalMainJktxMsgTask extends AsyncTask<BaseResult> {

	private String healthAccount;
	
	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	public MedicalMainJktxMsgTask(Context context,
			HttpCallback<BaseResult> callback, Class returnType) {
		super(context, callback, returnType);
	}

	public void putParams(String key,String value){
		params.put(key, value);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_REMIND_COUNT;
		// This put runs after any putParams calls, so the field value is written last under
		// healthAccount. It is null if setHealthAccount was never called.
		params.put("healthAccount", healthAccount);
		super.run();
	}

}
