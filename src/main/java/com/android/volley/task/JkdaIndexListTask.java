/*
 * Posts to URLs.HEALTH_RECORD_INDEX_LIST, with the same shape as the history list task. The caller
 * supplies every request parameter through putParams and then calls run, which sets only the
 * method and URL.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthRecordList;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class JkdaIndexListTask extends AsyncTask<HealthRecordList>{

	public JkdaIndexListTask(Context context,
			HttpCallback<HealthRecordList> callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	
	/**
	 * Each call adds one entry to the inherited params; nothing here validates or removes entries.
	 */
	public void putParams(String key, String value){
		   params.put(key, value);
	}
	
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_INDEX_LIST;
		super.run();
	}
}
