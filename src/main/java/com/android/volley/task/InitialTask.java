/*
 * Builds the POST request for the URLs.INITIAL endpoint. Callers pick a constructor, with or
 * without a DialogProcessor, may call setChannel, and then call run. run fills the inherited
 * method, url, isDelRetry and params fields and then passes control to super.run(). The location
 * parameter does not come from the caller; it is read from shared preferences each time run is
 * called.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.InitialBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.listener.DialogProcessor;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;

import org.json.JSONException;

public class InitialTask extends AsyncTask<InitialBean>{
	/**
	 * Starts as an empty string, so a task whose setChannel is never called still puts a non-null
	 * channel value.
	 */
	private String channel="";

	public String getClientType() {
		return clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	private String clientType;
	public InitialTask(Context context, HttpCallback<InitialBean> callback,
			DialogProcessor dialogProcessor, Class resultClass) {
		super(context, callback, dialogProcessor, resultClass);
	}
	public InitialTask(Context context, HttpCallback<InitialBean> callback,
                       Class resultClass) {
		super(context, callback, resultClass);
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.INITIAL;
		isDelRetry = true;
		params.put("channel", channel);
		// The clientType parameter is always the literal "0" here.
		params.put("clientType", "0");
		// Read on every run, so a location saved after the task was built is still picked up.
		// Whatever GlobalUtil returns is put as is.
		String location = GlobalUtil.sharedPreferencesRead(context, "location");
		params.put("location", location);
		super.run();
	}
}
