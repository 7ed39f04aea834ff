/*
 * Posts the stored health account to the original-photo URL through the raw AsyncTask type. The
 * account must be set before run, which reads it into params and then defers to the base run.
 */
package com.garneno.hol.android.jkda.activity.structing;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MedicalOriginalPhotoCaseAsyncTask extends AsyncTask{

	private String healthAccount;

	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	
	
	public MedicalOriginalPhotoCaseAsyncTask(Context context, HttpCallback httpCallback,
			Class resultClass) {
		super(context, httpCallback, resultClass);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.ORIGNINAL_PHOTO;
		// The field is put as is, so whatever setHealthAccount last stored, null included, is what
		// reaches params.
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
