/*
 * Posts the stored health account to the medical-struct URL through the raw AsyncTask type, so the
 * callback and result class are untyped here. setHealthAccount must be called before run, which
 * reads the field at that moment.
 */
package com.garneno.hol.android.jkda.activity.structing;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MedicalCaseAsyncTask extends AsyncTask{

	private String healthAccount;

	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	
	
	public MedicalCaseAsyncTask(Context context, HttpCallback httpCallback,
			Class resultClass) {
		super(context, httpCallback, resultClass);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MEDICAL_STRUCT;
		// Unlike PlaceOrderTask, the value goes in without StringUtil.getText.
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
