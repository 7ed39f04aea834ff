/*
 * Posts a health account to URLs.MEDICAL_STRUCT. The class extends the raw AsyncTask and takes a
 * raw HttpCallback, so the compiler does not tie the callback to any result type.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MedicalCaseAsyncTask extends AsyncTask{

	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	private String healthAccount;

	public MedicalCaseAsyncTask(Context context,
                                HttpCallback callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MEDICAL_STRUCT;
		// Put unconditionally, so the account must be set before run or null is put.
		params.put("healthAccount", healthAccount);
		super.run();
	}
}
