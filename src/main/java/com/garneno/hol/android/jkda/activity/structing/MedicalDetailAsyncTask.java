/*
 * Posts a health account and a course id to the medical-detail URL through the base AsyncTask.
 * Both fields are read only when run executes, so both setters must be called first.
 */
package com.garneno.hol.android.jkda.activity.structing;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MedicalDetailAsyncTask extends AsyncTask{

	private String healthAccount;
	private String course_id;
	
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
	public MedicalDetailAsyncTask(Context context, HttpCallback httpCallback,
			Class resultClass) {
		super(context, httpCallback, resultClass);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.MEDICAL_DETAIL;
		params.put("healthAccount", healthAccount);
		// course_id is sent under the same underscore key as the field, next to healthAccount, and
		// both are put before super.run() so the base request includes them.
		params.put("course_id", course_id);
		super.run();
	}

}
