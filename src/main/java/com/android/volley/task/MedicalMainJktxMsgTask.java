/*
 * Posts to URLs.HEALTH_REMIND_COUNT with a health account plus any extra entries the caller adds
 * through putParams. Extra entries can be added at any time before run, and run then puts
 * healthAccount after them.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MedicalMainJktxMsgTask extends AsyncTask<BaseResult>{
	
	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	private String healthAccount;

	public MedicalMainJktxMsgTask(Context context,
			HttpCallback<BaseResult> callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	
	public void putParams(String key, String value){
		   params.put(key, value);
	}
	
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_REMIND_COUNT;
		// Put after any putParams entries, even when the account is null.
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
