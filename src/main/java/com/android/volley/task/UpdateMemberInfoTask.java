/*
 * Posts a health-record member update whose parameters come entirely from callers. putParams adds
 * each key and value, and run then sets only the method and URL before calling super.run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class UpdateMemberInfoTask extends AsyncTask<BaseResult> {

	public UpdateMemberInfoTask(Context context, HttpCallback<BaseResult> httpCallback, Class clazz) {
		super(context, httpCallback, clazz);

	}

	/**
	 * Must be called before run for the pair to be part of the request.
	 */
	public void putParams(String key, String value) {
		params.put(key, value);
	}

	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_UPDATE_MEMBER;
		super.run();
	}

}
