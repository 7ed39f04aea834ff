/*
 * Posts to URLs.HEALTH_RECORD_HISTORY_LIST with whatever parameters the caller adds through
 * putParams. run adds none of its own, so every key must be put before run is called.
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.HealthRecordList;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

public class JkdaHistoryListTask extends AsyncTask<HealthRecordList>{
	
	public JkdaHistoryListTask(Context context,
			HttpCallback<HealthRecordList> callback, Class resultClass) {
		super(context, callback, resultClass);
	}
	
	/**
	 * Writes straight into the inherited params, with no check on key or value.
	 */
	public void putParams(String key, String value){
		   params.put(key, value);
	}
	
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_HISTORY_LIST;
		super.run();
	}
}
