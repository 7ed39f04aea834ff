/*
 * Posts a health account and a course_id to URLs.MEDICAL_DETAIL. Like the case task, it extends
 * the raw AsyncTask with a raw HttpCallback, so the compiler enforces no result type. Both setters
 * should be called before run.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class MedicalDetailAsyncTask extends AsyncTask{

	public String getHealthAccount() {
		return healthAccount;
	}
	public void setHealthAccount(String healthAccount) {
		this.healthAccount = healthAccount;
	}
	public String getCourse_id() {
		return course_id;
	}
	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}
	private String healthAccount;
	private String course_id;

	public MedicalDetailAsyncTask(Context context,
			HttpCallback callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MEDICAL_DETAIL;
		// Both values are put without checks, so an unset field is put as null.
		params.put("healthAccount", healthAccount);
		params.put("course_id", course_id);
		super.run();
	}
}
