/*
 * POSTs to URLs.HEALTH_RECORD_MEMBER_DISEASE with results typed as MemberInfoData. It sends only
 * the fields added through putParams.
 */
package com.garneno.hol.android.jkda.healthrecord.task;

import android.app.Activity;

import com.android.volley.task.base.AsyncTask;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.healthrecord.bean.MemberInfoData;
import com.garneno.hol.android.jkda.utils.constant.URLs;

import org.json.JSONException;

public class MemberDiseaseInfoTask extends AsyncTask<MemberInfoData> {


	/**
	 * Unlike the other tasks in this package, this constructor requires an Activity, although it
	 * passes it to the same superclass constructor.
	 */
	public MemberDiseaseInfoTask(Activity context,
			HttpCallback<MemberInfoData> callback, Class returnType) {
		super(context, callback, returnType);
	}

	/**
	 * Adds one entry to the inherited params, which is the only source of request fields.
	 */
	public void putParams(String key,String value){
		params.put(key, value);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException {
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_MEMBER_DISEASE;
		super.run();
	}

}
