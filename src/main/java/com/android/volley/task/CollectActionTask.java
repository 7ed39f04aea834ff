/*
 * Toggles a health-record collection by POST with caller-built parameters: putParams writes any
 * key and value straight into the inherited params, and run() adds nothing beyond method and url.
 * Every putParams call must come before run(), since run() goes straight on to the base run().
 */
package com.android.volley.task;

import android.content.Context;

import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.JztHttpMethod;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;

import org.json.JSONException;

/**
 * 收藏/取消收藏
 */
public class CollectActionTask extends AsyncTask<BaseResult>
{

	public CollectActionTask(Context context, HttpCallback<BaseResult> httpCallback, Class clazz)
	{
		super(context, httpCallback, clazz);
	}
	
	public void putParams(String key, String value) {
		super.params.put(key, value);
	}
	
	@Override
	public void run() throws DatabaseException, JSONException
	{
		method = JztHttpMethod.POST;
		url = URLs.HEALTH_RECORD_COLLECT_ACTION;
		
		super.run();
	}
}
