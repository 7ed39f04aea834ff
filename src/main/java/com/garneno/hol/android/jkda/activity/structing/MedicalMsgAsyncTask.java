/*
 * Posts the stored health account to the message-count URL: run copies the field into params and
 * then calls the base run, so the account must be set beforehand.
 */
package com.garneno.hol.android.jkda.activity.structing;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MedicalMsgAsyncTask extends AsyncTask{

	private String healthAccount;
	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	public MedicalMsgAsyncTask(Context context, HttpCallback httpCallback,
			Class resultClass) {
		super(context, httpCallback, resultClass);
	}
	@Override
	public void run() throws DatabaseException, JSONException {
		// method, url and params are base-class state written each time run is called.
		method = JztHttpMethod.POST;
		url = URLs.MSG_COUNT;
		params.put("healthAccount", healthAccount);
		super.run();
	}

}
