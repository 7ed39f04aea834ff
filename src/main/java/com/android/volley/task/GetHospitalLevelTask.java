/*
 * Sends a POST request to URLs.SEARCH_FORBIDDEN_PEOPLE with the fixed key "1" and expects a
 * HospitalLevelBean back. ForbiddenPeopleTask posts to the same URL with key "0", and that key
 * value is the only difference between the two requests.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HospitalLevelBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class GetHospitalLevelTask extends AsyncTask<HospitalLevelBean> {

	public GetHospitalLevelTask(Context context, HttpCallback<HospitalLevelBean> callback, DialogProcessor processor, Class resultClass) {
		super(context, callback, processor, resultClass);
	}

	/**
	 * Passes no processor and leaves that choice to the base class. The overload above accepts one
	 * from the caller.
	 */
	public GetHospitalLevelTask(Context context, HttpCallback<HospitalLevelBean> callback, Class resultClass) {
		super(context, callback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.POST;
		this.url = URLs.SEARCH_FORBIDDEN_PEOPLE;

		// This is fixed, so the task needs no setters before run.
		params.put("key", "1");
		super.run();
	}
}
