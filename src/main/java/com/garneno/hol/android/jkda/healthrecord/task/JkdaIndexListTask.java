/*
 * POSTs to URLs.HEALTH_RECORD_INDEX_LIST with results typed as HealthRecordList. run() sets the
 * method and URL, then delegates to super.run().
 */
package com.garneno.hol.android.jkda.healthrecord.task;

import android.content.Context;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.healthrecord.bean.HealthRecordList;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class JkdaIndexListTask extends AsyncTask<HealthRecordList> {


	public JkdaIndexListTask(Context context,
			HttpCallback<HealthRecordList> callback, Class returnType) {
		super(context, callback, returnType);
	}

	/**
	 * Adds one entry to the inherited params. run() adds no keys, so every request field comes
	 * from these calls.
	 */
	public void putParams(String key,String value){
		params.put(key, value);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_INDEX_LIST;
		super.run();
	}

}
