/*
 * Sends a POST request to URLs.SEARCH_FORBIDDEN_PEOPLE with the fixed parameter key set to "0" and
 * expects a ForbiddenPeopleBean back. GetHospitalLevelTask calls the same URL, and only its key
 * value of "1" sets its request apart from this one.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.ForbiddenPeopleBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;

import org.json.JSONException;

public class ForbiddenPeopleTask extends AsyncTask<ForbiddenPeopleBean> {

	public ForbiddenPeopleTask(Context context, HttpCallback<ForbiddenPeopleBean> callback, DialogProcessor processor, Class resultClass) {
		super(context, callback, processor, resultClass);
	}

	/**
	 * Unlike the other constructor, this one passes no processor and leaves that choice to the
	 * base class.
	 */
	public ForbiddenPeopleTask(Context context, HttpCallback<ForbiddenPeopleBean> callback, Class resultClass) {
		super(context, callback, resultClass);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		this.method = JztHttpMethod.POST;
		this.url = URLs.SEARCH_FORBIDDEN_PEOPLE;

		// The value is fixed, so there is nothing to set before run.
		params.put("key", "0");
		super.run();
	}
}
